/*
 * Stand-in for the device platform's messaging API (no registry serves it). Nothing is sent to a
 * server: each queued message is kept as a file in the app's files folder, "dcp_messaging/",
 * named "<sequence>_<topic>" and holding the payload, where a run can read it back.
 */
package com.amazon.dcp.messaging;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MessagingHelper {
    public static final String QUEUE_FOLDER = "dcp_messaging";

    public static synchronized void queueMessage(Context context, String topic, byte[] payload,
            DeliveryOption[] options) throws IOException {
        File queue = new File(context.getFilesDir(), QUEUE_FOLDER);
        if (!queue.isDirectory() && !queue.mkdirs()) {
            throw new IOException("Cannot create " + queue);
        }
        String[] queued = queue.list();
        File message = new File(queue, String.format("%05d_%s", queued == null ? 0 : queued.length, topic));
        try (FileOutputStream out = new FileOutputStream(message)) {
            out.write(payload);
        }
    }
}
