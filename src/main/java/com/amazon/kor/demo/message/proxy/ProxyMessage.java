/*
 * Handles a message that carries only a URL to the real payload. handleMessage downloads that URL
 * with DownloadManager into the proxied-message directory and names DownloadHandler as the
 * completion callback. When the download finishes, DownloadHandler parses the file into a
 * ProxiedMessage through MessageFactory and handles it, which in turn handles every message
 * inside. Processing is therefore split in two steps: the download is enqueued now, and the
 * payload is acted on later in the callback.
 */
package com.amazon.kor.demo.message.proxy;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.kor.demo.message.MessageFactory;
import com.amazon.kor.demo.message.Server2DeviceAbstractMessage;
import com.amazon.kor.demo.utilities.DownloadManager;
import com.amazon.kor.demo.utilities.IDownloadHandler;
import com.amazon.kor.demo.utilities.PathHelper;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.io.IOException;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class ProxyMessage extends Server2DeviceAbstractMessage {

    private static final String TAG = "ProxyMessage";

    private static final String topic = "TARDIS.PROXY";

    @Expose
    private final String type = "proxy_message";
    /**
     * Source of the download. Its last path segment also names the local file.
     */
    @Expose
    private final String messageUrl;

    public ProxyMessage(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof ProxyMessage;
    }

    @Override
    public void handleMessage(Context context) {
        Log.i(
                TAG,
                String.format(
                        "Handling message. MessageType='%s', MessageContent='%s'.",
                        this.getClass(), this));

        DownloadManager downloadManager = new DownloadManager(context);

        // Unpack the url string into a URI.
        Uri downloadSourceUri = Uri.parse(getMessageUrl());

        // And compute a location in the proxied message directory where we want the proxied
        // message to be downloaded to.
        Uri downloadTargetUri = getProxiedMessageTargetUri(downloadSourceUri);

        // Enqueue the download with the Download Manager.
        Long downloadId = downloadManager.enqueue(
                downloadTargetUri,
                downloadSourceUri,
                DownloadHandler.class);

        Log.i(
                TAG,
                String.format(
                        "Enqueued proxy message with download manager. DownloadId='%s' Target='%s', Source='%s', Action='%s'.",
                        downloadId, downloadTargetUri, downloadSourceUri, DownloadHandler.class));
    }

    /**
     * The local file is named after the URL's last path segment. For example, a URL ending in
     * /msgs/batch7.json maps to the proxied-message file for "batch7.json". URLs with the same
     * last segment therefore map to the same file. The directory is created before the URI is
     * returned, so the download has somewhere to be written.
     */
    private Uri getProxiedMessageTargetUri(Uri uri) {
        PathHelper pathHelper = new PathHelper();
        String lastPathSegment = uri.getLastPathSegment();
        File proxiedMessageTarget = pathHelper.getProxiedMessageFile(lastPathSegment);
        File proxiedMessageDir = pathHelper.getProxiedMessageDir();
        pathHelper.createDirectory(proxiedMessageDir);
        return Uri.fromFile(proxiedMessageTarget);
    }

    /**
     * Static nested handler that works only from the callback arguments, with no reference to the
     * enclosing message.
     */
    public static class DownloadHandler implements IDownloadHandler {
        // Called once the download of a proxied message has finished.
        @Override
        public void onDownloadComplete(Context context, long downloadId, String appSpecificId, DownloadManager.DownloadStatus status,
                                       DownloadManager.DownloadStatusReason statusReason, String destinationFileUri, long timestamp) {
            // status and statusReason are only logged. The file is parsed whatever they report.
            Log.i(
                    TAG,
                    String.format(
                            "Download Complete. DownloadId='%s', appSepcificId='%s', status='%s', statusReason='%s', destination='%s'.",
                            downloadId, appSpecificId, status, statusReason, destinationFileUri));

            // Extract the destination location of the downloaded proxied message.
            Uri downloadDestinationUri = Uri.parse(destinationFileUri);
            // The destination is expected as a URI string. Only its path part is used to locate
            // the file on disk.
            File downloadDestinationFile = new File(downloadDestinationUri.getPath());

            // Stays null if either exception below is caught, and the null check further down then
            // stops handling.
            ProxiedMessage proxiedMessage = null;
            try {
                // Attempt to parse the downloaded file on disc into a instance of a ProxiedMessage.
                proxiedMessage = MessageFactory.getMessage(ProxiedMessage.class, downloadDestinationFile);
            } catch (JsonParseException e) {
                Log.w(
                        TAG,
                        String.format(
                                "JsonParseException occured while attempting to read message from file. MessageFile='%s'.",
                                downloadDestinationFile));
            } catch (IOException e) {
                Log.w(
                        TAG,
                        String.format(
                                "IOException occured while attempting to read message from file. MessageFile='%s'.",
                                downloadDestinationFile));
            }

            // When parsing failed, nothing is handled and the problem is recorded only by the
            // warning above.
            if (proxiedMessage == null) {
                return;
            }

            // Handle the proxied message.
            proxiedMessage.handleMessage(context);
        }
    }

    /**
     * Same topic value as ProxiedMessage, so the wrapper and the downloaded payload share the
     * proxy topic.
     */
    public static String getTopic() {
        return topic;
    }
}
