/*
 * Drives the services that send messages to the server, then checks what they leave in the
 * messaging queue folder under the app's files directory. queued reads that folder into "topic
 * json" strings. only asserts that exactly one message is queued, on the expected topic, and
 * parses its JSON body. Each test starts its services through Robolectric and inspects the queue
 * afterwards.
 */
package com.amazon.kor.demo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.amazon.dcp.messaging.MessagingHelper;
import com.amazon.kor.demo.service.ActualContentManifestHandlerService;
import com.amazon.kor.demo.service.DeregistrationService;
import com.amazon.kor.demo.service.HeartbeatAlarmService;
import com.amazon.kor.demo.service.RegistrationService;
import com.amazon.kor.demo.service.StartHeartbeatAlarmService;
import com.google.common.io.Files;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Messages to the server, as the messaging stand-in keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceMessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The messages queued so far, oldest first, as "topic json". */
    private String[] queued() throws IOException {
        // listFiles gives null when the queue folder hasn't been made yet, and that counts as
        // nothing queued.
        File[] files = new File(app.getFilesDir(), MessagingHelper.QUEUE_FOLDER).listFiles();
        if (files == null) {
            return new String[0];
        }
        // Files sort by path, so the order follows the queue's file names.
        Arrays.sort(files);
        String[] messages = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            // substring(6) drops the first six characters of the file name and keeps the rest as
            // the topic, which only later matches against.
            messages[i] = files[i].getName().substring(6) + " " + Files.asCharSource(files[i], StandardCharsets.UTF_8).read();
        }
        return messages;
    }

    private JsonObject only(String topic) throws IOException {
        String[] messages = queued();
        assertEquals(1, messages.length);
        assertTrue(messages[0], messages[0].startsWith(topic + " "));
        // The body starts after the topic and one space. For TARDIS.HEARTBEAT, which is 16
        // characters, parsing begins at index 17.
        return JsonParser.parseString(messages[0].substring(topic.length() + 1)).getAsJsonObject();
    }

    @Test
    public void registrationSavesTheStoreThenSendsItWhileNotRegistered() throws IOException {
        // The first start carries store details, and no message may be queued yet. The second
        // start has no extras and is what sends the registration, so the store details must have
        // been kept between the two starts.
        Robolectric.buildIntentService(RegistrationService.class, new Intent(app, RegistrationService.class)
                .putExtra("store_name", "Corner Store").putExtra("city", "Springfield")).create().startCommand(0, 1);
        assertEquals(0, queued().length);

        Robolectric.buildIntentService(RegistrationService.class, new Intent(app, RegistrationService.class))
                .create().startCommand(0, 2);
        // The saved store name has to appear somewhere in the registration JSON that is sent.
        JsonObject registration = only("TARDIS.REGISTRATION");
        assertEquals("demo_device_registration", registration.get("type").getAsString());
        assertTrue(registration.toString(), registration.toString().contains("Corner Store"));
    }

    @Test
    public void deregistrationSendsItsMessage() throws IOException {
        // A deregistration goes out on the registration topic, with the same type value as a
        // registration.
        Robolectric.buildIntentService(DeregistrationService.class, new Intent(app, DeregistrationService.class)
                .putExtra("type", "msg")).create().startCommand(0, 1);
        assertEquals("demo_device_registration", only("TARDIS.REGISTRATION").get("type").getAsString());
    }

    @Test
    public void theHeartbeatAlarmSendsAHeartbeat() throws IOException {
        // Creating the starter service schedules an alarm. That alarm's pending intent must target
        // HeartbeatAlarmService, and running that same intent must queue exactly one heartbeat.
        Robolectric.buildService(StartHeartbeatAlarmService.class).create();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent heartbeat = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(HeartbeatAlarmService.class.getName(), heartbeat.getComponent().getClassName());

        Robolectric.buildIntentService(HeartbeatAlarmService.class, heartbeat).create().startCommand(0, 1);
        only("TARDIS.HEARTBEAT");
    }

    @Test
    public void theActualContentManifestListsTheBundles() throws IOException {
        // An expected content manifest holding bundle b1 is stored first through
        // ServerMessageHandler, so the actual manifest has a bundle to list.
        ServerMessageHandler.handleMessage(app, ServerMessagesTest.expected(ServerMessagesTest.bundle("b1", "1.0", "en_US")));

        Robolectric.buildIntentService(ActualContentManifestHandlerService.class).create().startCommand(0, 1);
        String[] messages = queued();
        assertEquals(1, messages.length);
        // Only substring checks are made here, so the layout of the message's fields is not
        // pinned.
        assertTrue(messages[0], messages[0].contains("actual_content_manifest") && messages[0].contains("b1"));
    }
}
