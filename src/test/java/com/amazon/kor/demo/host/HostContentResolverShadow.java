/*
 * Lets tests write Android settings through ContentResolver.update on a settings URI, sending the
 * write to the matching Settings table instead of the shadow's plain update.
 */
package com.amazon.kor.demo.host;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The host's settings provider, as the tablet has it: an update of a content://settings/... name
 * URI writes that setting. Registered for every test in robolectric.properties.
 */
@Implements(ContentResolver.class)
public class HostContentResolverShadow extends ShadowContentResolver {
    @Implementation
    @Override
    protected int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        // Only URIs under the settings authority with exactly two path segments, a table and then
        // a setting name, are routed here; any other URI keeps ShadowContentResolver's behaviour.
        if (!Settings.AUTHORITY.equals(uri.getAuthority()) || uri.getPathSegments().size() != 2) {
            return super.update(uri, values, where, selectionArgs);
        }
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String name = uri.getLastPathSegment();
        // The value is read from the "value" key; when that key is absent, getAsString gives null
        // and the null is passed on.
        String value = values.getAsString("value");
        // The first segment picks the table: secure and global go to their own, and any other
        // segment falls to System. The result mimics a row count: 1 when putString succeeds, 0
        // otherwise.
        switch (uri.getPathSegments().get(0)) {
            case "secure":
                return Settings.Secure.putString(resolver, name, value) ? 1 : 0;
            case "global":
                return Settings.Global.putString(resolver, name, value) ? 1 : 0;
            default:
                return Settings.System.putString(resolver, name, value) ? 1 : 0;
        }
    }
}
