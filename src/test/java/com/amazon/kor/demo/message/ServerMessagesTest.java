/*
 * Feeds server messages to the app in two ways and checks the content bundles stored through
 * ContentBundleDao and any services started. Messages arrive either as broadcasts on messaging
 * topics or as direct calls to ServerMessageHandler.handleMessage. bundle and expected build the
 * JSON of an expected content manifest, and DeviceMessagesTest reuses them. state reads a bundle's
 * state id, or null when the bundle isn't stored.
 */
package com.amazon.kor.demo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.amazon.dcp.messaging.Message;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.kor.demo.AmzCallbackService;
import com.amazon.kor.demo.activity.SearchCommandTest;
import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.amazon.kor.demo.service.LoginRegistrationService;
import com.google.common.io.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Messages from the server: through the messaging receiver's topics, and through
 * ServerMessageHandler.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerMessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentBundleDao dao = new ContentBundleDao(app.getContentResolver());

    static String bundle(String id, String minimumAppVersion, String locale) {
        // Every bundle gets the same url, checksum and sizes; only the id, the minimum app version
        // and the single compatible locale vary.
        return "{\"id\":\"" + id + "\",\"minimum_app_version\":\"" + minimumAppVersion + "\",\"compatible_locales\":[\""
                + locale + "\"],\"url\":\"file:///b.zip\",\"checksum\":\"00\",\"compressed_size\":1,\"uncompressed_size\":1}";
    }

    static String expected(String... bundles) {
        return "{\"type\":\"expected_content_manifest\",\"bundles\":[" + String.join(",", bundles) + "]}";
    }

    private void receive(String topic, String payload) {
        // The broadcast action is the messaging topic prefix plus the topic, and the payload
        // travels as UTF-8 bytes.
        app.sendBroadcast(new Intent("com.amazon.dcp.messaging.topic." + topic)
                .putExtra(Message.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8)));
        // Receivers run on the main looper, so it is idled before the caller checks any results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String state(String id) {
        ContentBundle bundle = dao.getContentBundle(id);
        return bundle == null ? null : bundle.getBundleState().getId();
    }

    @Test
    public void aContentMessageAddsTheBundlesThisDeviceCanShow() {
        // Of the three bundles, only the one for en_US with minimum version 1.0 is stored, as new.
        // The fr_FR bundle and the one that needs version 2.0 are not stored at all.
        receive("TARDIS.CONTENT", expected(bundle("fits", "1.0", "en_US"), bundle("french", "1.0", "fr_FR"),
                bundle("newer", "2.0", "en_US")));

        assertEquals("new", state("fits"));
        assertNull(state("french"));
        assertNull(state("newer"));
    }

    @Test
    public void unknownAndMalformedMessagesChangeNothing() {
        // Three messages must all leave the bundle table empty: an unknown type, text that isn't
        // JSON, and a registration-type message.
        receive("TARDIS.CONTENT", "{\"type\":\"no_such_type\"}");
        receive("TARDIS.CONTENT", "not json");
        receive("TARDIS.REGISTRATION", "{\"type\":\"demo_device_registration\"}");

        assertTrue(dao.getContentBundles().isEmpty());
    }

    @Test
    public void theHandlerAddsChangesAndRemovesBundles() {
        // A bundle goes from absent to new on an expected manifest, then to the named state on a
        // change message. On a removal it becomes ready_to_delete rather than being deleted from
        // the table.
        ServerMessageHandler.handleMessage(app, expected(bundle("b1", "1.0", "en_US"), bundle("b2", "1.0", "en_US")));
        assertEquals("new", state("b1"));

        ServerMessageHandler.handleMessage(app, "{\"type\":\"change_bundle_state_message\",\"bundles_to_change\":"
                + "[{\"bundle_id\":\"b1\",\"bundle_state\":\"deployed\"}]}");
        assertEquals("deployed", state("b1"));

        ServerMessageHandler.handleMessage(app, "{\"type\":\"remove_content\",\"bundle_ids\":[\"b2\"]}");
        assertEquals("ready_to_delete", state("b2"));
    }

    @Test
    public void aLoginRegistrationOnItsTopicRegistersTheDevice() {
        // A login registration on its topic does not register the device by itself: it starts
        // LoginRegistrationService. The test then runs that service itself, so that the account
        // manager holds the username.
        receive("TARDIS.REGISTRATION", "{\"type\":\"login_registration\",\"username\":\"store\","
                + "\"password\":\"secret\",\"domain\":\"DeviceLegacyDomain\"}");

        Intent login = shadowOf(app).getNextStartedService();
        assertEquals(LoginRegistrationService.class.getName(), login.getComponent().getClassName());
        Robolectric.buildIntentService(LoginRegistrationService.class, login).create().startCommand(0, 1);
        assertEquals("store", new MAPAccountManager(app).getAccount());
    }

    @Test
    public void aProxyMessageDownloadsAndRunsTheContentMessagesItHolds() throws Exception {
        // The proxied file holds two messages: a manifest that adds b2 and a removal of b1. b1 is
        // stored beforehand so that the removal has a bundle to act on.
        File proxied = new File(app.getCacheDir(), "proxied.json");
        Files.asCharSink(proxied, StandardCharsets.UTF_8).write("{\"type\":\"proxied_message\",\"messages\":["
                + expected(bundle("b2", "1.0", "en_US")) + ",{\"type\":\"remove_content\",\"bundle_ids\":[\"b1\"]}]}");
        receive("TARDIS.CONTENT", expected(bundle("b1", "1.0", "en_US")));

        // The proxy message carries only the file URI of the proxied file, not the messages
        // themselves.
        receive("TARDIS.REGISTRATION", "{\"type\":\"proxy_message\",\"message_url\":\"" + Uri.fromFile(proxied) + "\"}");

        // The started service is awaited rather than read at once. Running AmzCallbackService with
        // its intent is what leaves b2 new and b1 ready_to_delete.
        Intent callback = SearchCommandTest.await(() -> shadowOf(app).getNextStartedService());
        assertNotNull(callback);
        Robolectric.buildService(AmzCallbackService.class, callback).create().startCommand(0, 1);
        assertEquals("new", state("b2"));
        assertEquals("ready_to_delete", state("b1"));
    }
}
