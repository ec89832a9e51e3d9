/* Stand-in for the device platform's product-name formatter (no registry serves it): the app's strings name no product, so the text is the string itself. */
package com.amazon.android.util;

import android.content.res.Resources;

public class ProductNameFormat {
    public enum Type {
        MEDIUM
    }

    public static String format(Resources resources, int resourceId, Type type) {
        return resources.getString(resourceId);
    }
}
