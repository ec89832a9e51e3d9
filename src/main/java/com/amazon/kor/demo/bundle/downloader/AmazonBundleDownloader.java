/*
 * Implements BundleDownloader on top of the IAmazonDownloadManager service. addDownload turns a
 * bundle's URL into a hidden, non-roaming download request and stores the returned id on the
 * bundle. removeDownload cancels the download by that id, and queryDownloadStatus reads the
 * download's row and maps it to a BundleDownloadStatus. Removal and queries both use the download
 * id stored on the bundle, so they need it set, normally by an earlier addDownload. Two static
 * helpers translate platform DownloadManager codes: status codes into the enum, and reason codes
 * into log text.
 */
package com.amazon.kor.demo.bundle.downloader;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.android.app.AmazonDownloadManager;
import com.amazon.android.app.IAmazonDownloadManager;
import com.amazon.kor.demo.model.ContentBundle;
import com.google.common.primitives.Ints;

public class AmazonBundleDownloader implements BundleDownloader {

    private static final String TAG = "AmazonBundleDownloader";

    /**
     * Every service call in this class goes through this manager. The first constructor takes it
     * directly, so callers can pass in any implementation.
     */
    private IAmazonDownloadManager amazonDownloadManager;
    private Context context;

    public AmazonBundleDownloader(IAmazonDownloadManager amazonDownloadManager) {
        this.amazonDownloadManager = amazonDownloadManager;
    }

    /**
     * Looks up the manager as a named system service and casts it to IAmazonDownloadManager.
     */
    public AmazonBundleDownloader(Context context) {
        this.context = context;
        this.amazonDownloadManager = (IAmazonDownloadManager) context.getSystemService("amazon_download");
        Log.i(TAG, "Download Manager" + amazonDownloadManager.toString() );
    }

    @Override
    public boolean addDownload(ContentBundle bundle, Uri destination) {

        // Starts as false so that every early exit and the catch path report that nothing was
        // queued.
        boolean bundleAdded = false;

        // Precondition validation
        // Parameter check and argument
        if ( bundle == null || destination == null ) {
            Log.w(TAG, "addDownload called with Empty bundle or Empty destination");
            return bundleAdded;
        }

        // Bundle State check
        try {
            // Only a bundle whose state id equals "new", ignoring case, can be queued. Any other
            // state logs a warning and returns false. A null state or null state id throws, which
            // is caught below and also gives false.
            if ( bundle.getBundleState().getId().equalsIgnoreCase("new") ) {

                // A new bundle that already has a download id has that download removed first, so
                // the service does not hold two downloads for one bundle. The result of the
                // removal is only logged, and queuing goes ahead either way.
                if ( bundle.getDownloadId() != null ){
                    Log.w(TAG, String.format("Bundle state NEW with DownloadID, WARNING !!! - BundleID: %s DownloadID: %s",
                            bundle.getId(), bundle.getDownloadId() ));

                    boolean downloadRemoved = removeDownload(bundle);

                    Log.i(TAG, String.format("Removing an existing Download - BundleID:%s DownloadID:%s WasRemoved:%s",
                            bundle.getId(), bundle.getDownloadId(), downloadRemoved ? "YES" : "NO" ));
                }

                // Add the bundle to the download queue
                Long downloadId = enqueueBundleDownloadRequest( bundle, destination );
                // The id returned by enqueue replaces any earlier id on the bundle object.
                // removeDownload and queryDownloadStatus later use this id.
                bundle.setDownloadId( downloadId );
                bundleAdded = true;

                Log.i(TAG, String.format("addDownload Successful - BundleID:%s DownloadID: %s",
                        bundle.getId(), bundle.getDownloadId()));
            }
            else {
                Log.w(TAG, "addDownload is not allowed when Bundle state anything other than NEW");
            }
        }
        catch ( Exception e ){
            // Any exception from the state check, the removal or the enqueue is logged with the
            // bundle and download ids and turned into false.
            Log.e(TAG, String.format("addDownload Failed BundleID: %s DownloadID: %s",
                    bundle.getId(), bundle.getDownloadId() ), e );
            bundleAdded = false;
        }

        return bundleAdded;
    }

    @Override
    public boolean removeDownload(ContentBundle bundle) {

        // Precondition validation
        // Parameter check and argument
        if ( bundle != null && bundle.getDownloadId() != null) {
            int itemsRemoved = 0;

            try {
                // Returns true only when the service reports at least one removed item: 1 gives
                // true and 0 gives false. A null bundle, a bundle without a download id, or any
                // exception returns false, and the first two never call the service.
                itemsRemoved = amazonDownloadManager.remove( bundle.getDownloadId() );
                return (itemsRemoved > 0) ? true : false ;
            } catch ( Exception e ){
                Log.e(TAG, String.format("removeDownload Failed BundleID: %s DownloadID: %s",
                        bundle.getId(), bundle.getDownloadId() ), e );
            }
        }
        return false;
    }

    /**
     * Synchronized on this downloader, so concurrent status queries run one at a time. A null
     * bundle, a missing download id, or any failure while reading the row all give ERROR.
     */
    @Override
    public synchronized BundleDownloadStatus queryDownloadStatus(ContentBundle bundle) {

        // Precondition validation
        if ( bundle == null ){
            Log.e(TAG, "NULL bundle passed for queryDownloadStatus");
            return BundleDownloadStatus.ERROR;
        }

        if ( bundle.getDownloadId() == null ){
            Log.e(TAG, "No BundleDownload ID - Unable to query information");
            return BundleDownloadStatus.ERROR;
        }

        IAmazonDownloadManager.IQuery query = amazonDownloadManager.createQuery();
        AmazonDownloadManager.CursorResults downloadCursor = null;
        BundleDownloadStatus downloadStatus = BundleDownloadStatus.ERROR;

        Log.i(TAG, "Queried Download ID :" + bundle.getDownloadId());
        // The filter limits the query to the single download whose id is stored on the bundle.
        query.setFilterById( bundle.getDownloadId() );

        try{
            downloadCursor = (AmazonDownloadManager.CursorResults) query.runQuery();
            downloadCursor.moveToFirst();

            // Only the translated status decides the result. The reason code is used only in the
            // log message.
            int status = downloadCursor.getTranslatedStatus();
            long reason = downloadCursor.getReason();

            downloadStatus = castDownloadManagerStatus(status);

            Log.i(TAG, String.format("Bundle Download Status:%s Reason:%s",
                    downloadStatus.toString(), castDownloadManagerReasonToString(reason)));

        }catch ( Exception e ){
            Log.e(TAG, "EXCEPTION AT queryDownloadStatus ", e);
            downloadStatus = BundleDownloadStatus.ERROR;
        }
        finally {
            // Closes the cursor on both the normal path and the exception path.
            if (downloadCursor != null) downloadCursor.close();
        }
        return downloadStatus;
    }


    /**
     * Turns a DownloadManager reason code into text for logging. Ints.checkedCast throws
     * IllegalArgumentException when the long does not fit in an int. Any code without a case gives
     * "EMPTY REASON".
     */
    public static String castDownloadManagerReasonToString(long reasonCode) {
        String reasonAsString = "";

        Log.i(TAG, String.format("Download Reason Code - castDownloadManagerReasonToString - %s" , reasonCode));
            switch (Ints.checkedCast(reasonCode)) {
                case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                    reasonAsString = "ERROR FILE ALREADY EXISTS";
                    break;
                case DownloadManager.ERROR_CANNOT_RESUME:
                    reasonAsString = "ERROR CANNOT RESUME";
                    break;

                case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                    reasonAsString = "ERROR DEVICE NOT FOUND";
                    break;

                case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                    reasonAsString = "ERROR INSUFFICIENT SPACE";
                    break;

                case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                    reasonAsString = "ERROR TOO MANY REDIRECTS";
                    break;

                case DownloadManager.ERROR_HTTP_DATA_ERROR:
                    reasonAsString = "ERROR HTTP DATA ERROR";
                    break;

                case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                    reasonAsString = "ERROR UNHANDLED HTTP CODE";
                    break;
                case DownloadManager.ERROR_FILE_ERROR:
                    reasonAsString = "ERROR FILE ERROR";
                    break;

                case DownloadManager.ERROR_UNKNOWN:
                    reasonAsString = "ERROR UNKNOWN";
                    break;

                // The literal codes here share the switch with the named constants, so they must
                // stay distinct from those values or the class will not compile.
                case 490:
                    reasonAsString = "ERROR CANCELED";
                    break;

                case 5:
                    reasonAsString = "PAUSED BY APP";
                    break;

                case DownloadManager.PAUSED_UNKNOWN:
                    reasonAsString = "PAUSED UNKNOWN";
                    break;

                case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                    reasonAsString = "PAUSED QUEUED FOR WIFI";
                    break;

                case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                    reasonAsString = "PAUSED WAITING FOR NETWORK";
                    break;

                case DownloadManager.PAUSED_WAITING_TO_RETRY:
                    reasonAsString = "PAUSED WAITING TO RETRY";
                    break;

                default:
                    reasonAsString = "EMPTY REASON";
                    break;
            }

        Log.i(TAG, String.format("Download Reason String - castDownloadManagerReasonToString - %s" , reasonAsString));
        return reasonAsString;
    }

    /**
     * Collapses DownloadManager status codes into the enum. Running, paused and pending all become
     * RUNNING, so a paused download reads the same as an active one. Any other code becomes ERROR.
     */
    public static BundleDownloadStatus castDownloadManagerStatus(int status) {

        BundleDownloadStatus bundleDownloadStatus;

        Log.i(TAG, String.format("Download Status Code - %s" , status));
        switch (status) {
            // failed
            case DownloadManager.STATUS_FAILED:
                bundleDownloadStatus = BundleDownloadStatus.FAILED;
                break;

            // successful
            case DownloadManager.STATUS_SUCCESSFUL:
                bundleDownloadStatus = BundleDownloadStatus.SUCCESSFUL;
                break;

            // running, paused, pending
            case DownloadManager.STATUS_RUNNING:
            case DownloadManager.STATUS_PAUSED:
            case DownloadManager.STATUS_PENDING:
                bundleDownloadStatus = BundleDownloadStatus.RUNNING;
                break;

            default:
                bundleDownloadStatus = BundleDownloadStatus.ERROR;
        }
        return bundleDownloadStatus;
    }

    /**
     * Parses the bundle's URL string into a Uri, enqueues the request and returns the service's id
     * for the new download. Exceptions from parsing or enqueueing propagate to the catch in
     * addDownload.
     */
    private long enqueueBundleDownloadRequest( ContentBundle bundle, Uri destination) {

        IAmazonDownloadManager.ARequest bundleDownloadRequest =
                createDownloadRequest( Uri.parse( bundle.getUrl() ), destination);

        return amazonDownloadManager.enqueue( bundleDownloadRequest );
    }

    /**
     * Builds a request that is hidden from the downloads UI and from notifications and is tagged
     * with the application download id. It is allowed over mobile or Wi-Fi but not while roaming.
     * If either Uri is null, it logs a warning and returns null instead of a request.
     */
    private IAmazonDownloadManager.ARequest createDownloadRequest( Uri url, Uri destination ) {

        IAmazonDownloadManager.ARequest downloadRequest = null;

        // Parameter check
        if ( url != null && destination != null ){

            // Configure the request
            downloadRequest = amazonDownloadManager.createRequest(url);

            // Set destination
            downloadRequest.setDestinationUri(destination);

            downloadRequest.setAppDownloadId(BundleDownloaderConstants.APPDOWNLOADID);

            downloadRequest.setVisibleInDownloadsUi( false );

            downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

            downloadRequest.setType(1L);

            downloadRequest.setRequestFlags(128L);

            // Over cell and wifi
            downloadRequest.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI );

            // Disallow roaming
            downloadRequest.setAllowedOverRoaming( false );

        }
        else {
            boolean isUrlNull = url == null ;
            boolean isDestinationNull = destination == null;
            Log.w(TAG, String.format("DownloadRequest created without URL(isNull=%s) or/and Destination(isNull=%s)" ,
                    isUrlNull, isDestinationNull ));
        }

        return downloadRequest;
    }
}
