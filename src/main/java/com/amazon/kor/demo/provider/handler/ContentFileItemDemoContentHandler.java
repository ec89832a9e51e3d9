/*
 * Single-row companion to the content_file handler, with a wildcard path segment and id as the key
 * column.
 */
package com.amazon.kor.demo.provider.handler;

public class ContentFileItemDemoContentHandler extends TableItemDemoContentHandler {

	public static final String URI_PATH = ContentFileDemoContentHandler.URI_PATH + "/*";

	@Override
	protected String getTableName() {
		return ContentFileDemoContentHandler.TABLE;
	}

	@Override
	protected String getKeyColumn() {
		return ContentFileDemoContentHandler.ID;
	}

}
