package com.amazon.kor.demo.provider.handler;

public class DownloadActionItemHandler extends TableItemDemoContentHandler {
    /**
     * The one path segment after download_action is matched against the download_id key column.
     */
    public static final String URI_PATH = "download_action/*";

    @Override
    protected String getTableName() {
        return DownloadActionHandler.TABLE;
    }

    @Override
    protected String getKeyColumn() {
        return DownloadActionHandler.DOWNLOAD_ID;
    }
}
