package com.amazon.kor.demo.utilities;

import android.widget.TextView;

import com.amazon.android.util.ProductNameFormat;

import javax.inject.Singleton;

/**
 * This class sets {@code TextView} text formatted through
 * {@link com.amazon.android.util.ProductNameFormat}
 */
@Singleton
public class ProductNameFormatHelper {
    /**
     * Provide the message string resource, which we feed to
     * {@link com.amazon.android.util.ProductNameFormat#format}.
     * The returned string is set on the {@code TextView}
     *
     * @param textView
     * @param messageResourceId
     */
    public void format(final TextView textView, int messageResourceId) {
        // The id is resolved through the view's own resources, always with the MEDIUM product name
        // type.
        String message = ProductNameFormat.format(textView.getResources(),
                messageResourceId, ProductNameFormat.Type.MEDIUM);
        textView.setText(message);
    }
}
