/*
 * Single-row companion to the content_bundle handler, with a wildcard path segment and id as the
 * key column.
 */
package com.amazon.kor.demo.provider.handler;

public class ContentBundleItemDemoContentHandler extends TableItemDemoContentHandler {

	public static final String URI_PATH = ContentBundleDemoContentHandler.URI_PATH + "/*";

	@Override
	protected String getTableName() {
		return ContentBundleDemoContentHandler.TABLE;
	}

	@Override
	protected String getKeyColumn() {
		return ContentBundleDemoContentHandler.ID;
	}

}
