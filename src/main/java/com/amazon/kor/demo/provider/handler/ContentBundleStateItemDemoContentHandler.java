/*
 * Single-row companion to the bundle_state handler, with a wildcard path segment after
 * bundle_state and id as the key column.
 */
package com.amazon.kor.demo.provider.handler;

public class ContentBundleStateItemDemoContentHandler extends TableItemDemoContentHandler {

	public static final String URI_PATH = ContentBundleStateDemoContentHandler.URI_PATH + "/*";

	@Override
	protected String getTableName() {
		return ContentBundleStateDemoContentHandler.TABLE;
	}

	@Override
	protected String getKeyColumn() {
		return ContentBundleStateDemoContentHandler.ID;
	}

}
