/* Stand-in for the device platform's download service API (no registry serves it): the service's interface. */
package com.amazon.android.app;

import android.net.Uri;

public interface IAmazonDownloadManager {
    int STATUS_PENDING = 1;
    int STATUS_RUNNING = 2;
    int STATUS_SUCCESSFUL = 8;
    int STATUS_FAILED = 16;
    long REASON_NONE = 0;
    long REASON_CANCELED = 490;
    long REASON_UNKNOWN = 1000;
    long REASON_FILE_ERROR = 1001;
    long REASON_HTTP_DATA_ERROR = 1004;

    ARequest createRequest(Uri source);

    long enqueue(ARequest request);

    int remove(long... ids);

    IQuery createQuery();

    /** A download to queue: where from, where to, and how. */
    abstract class ARequest {
        final Uri source;
        Uri destination;
        String appDownloadId;

        protected ARequest(Uri source) {
            this.source = source;
        }

        public ARequest setDestinationUri(Uri destination) {
            this.destination = destination;
            return this;
        }

        public ARequest setAppDownloadId(String appDownloadId) {
            this.appDownloadId = appDownloadId;
            return this;
        }

        public abstract ARequest setVisibleInDownloadsUi(boolean visible);

        public abstract ARequest setNotificationVisibility(int visibility);

        public abstract ARequest setType(long type);

        public abstract ARequest setRequestFlags(long flags);

        public abstract ARequest setAllowedNetworkTypes(int networkTypes);

        public abstract ARequest setAllowedOverRoaming(boolean allowed);
    }

    interface IQuery {
        IQuery setFilterById(long... ids);

        Object runQuery();
    }

    interface IDownloadStatus {
        int getTranslatedStatus();

        long getReason();
    }

    interface IOnDemandRequestUpdate {
    }
}
