/*
 * Single-row companion to the content_type handler, with a wildcard path segment and id as the key
 * column.
 */
package com.amazon.kor.demo.provider.handler;

public class ContentFileTypeItemDemoContentHandler extends TableItemDemoContentHandler {

	public static final String URI_PATH = ContentFileTypeDemoContentHandler.URI_PATH + "/*";

	@Override
	protected String getTableName() {
		return ContentFileTypeDemoContentHandler.TABLE;
	}

	@Override
	protected String getKeyColumn() {
		return ContentFileTypeDemoContentHandler.ID;
	}

}
