/*
 * Reduces a download's progress to four outcomes, each with an int code. getStatusById scans the
 * values in order and throws IllegalArgumentException for a code that no value has; -1 returns
 * ERROR.
 */
package com.amazon.kor.demo.bundle.downloader;

public enum BundleDownloadStatus {
    FAILED(16),
    SUCCESSFUL(8),
    RUNNING(2),
    ERROR(-1);

    private final int value;

    BundleDownloadStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static BundleDownloadStatus getStatusById(int id) {
        for ( BundleDownloadStatus aStatus : BundleDownloadStatus.values() ) {
            if ( aStatus.getValue() == id ) {
                return aStatus;
            }
        }
        throw new IllegalArgumentException( "Unknown Bundle Download Status" );
    }

}
