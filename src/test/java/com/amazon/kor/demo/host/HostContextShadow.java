package com.amazon.kor.demo.host;

import android.content.Context;

import com.amazon.android.app.AmazonDownloadManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's system services, as the tablet has them: the platform's download service is handed
 * out under "amazon_download". Registered for every test in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostContextShadow extends ShadowContextImpl {
    @Implementation
    @Override
    protected Object getSystemService(String name) {
        if ("amazon_download".equals(name)) {
            Context application = RuntimeEnvironment.getApplication();
            return new AmazonDownloadManager(application);
        }
        return super.getSystemService(name);
    }
}
