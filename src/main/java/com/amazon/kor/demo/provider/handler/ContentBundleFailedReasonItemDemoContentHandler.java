/*
 * Single-row companion to the failed_reason handler. Its path adds a wildcard segment after
 * failed_reason, and it names id as the key column.
 */
package com.amazon.kor.demo.provider.handler;

public class ContentBundleFailedReasonItemDemoContentHandler extends TableItemDemoContentHandler {

	public static final String URI_PATH = ContentBundleFailedReasonDemoContentHandler.URI_PATH + "/*";

	@Override
	protected String getTableName() {
		return ContentBundleFailedReasonDemoContentHandler.TABLE;
	}

	@Override
	protected String getKeyColumn() {
		return ContentBundleFailedReasonDemoContentHandler.ID;
	}

}
