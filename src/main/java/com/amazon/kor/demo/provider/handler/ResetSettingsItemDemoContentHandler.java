/*
 * Serves single reset_settings rows addressed as reset_settings/<id>, keyed on the id column.
 */
package com.amazon.kor.demo.provider.handler;

public class ResetSettingsItemDemoContentHandler extends TableItemDemoContentHandler {
    public static final String
        URI_PATH =
            "reset_settings/*";

    @Override
    protected String getTableName() {
        return ResetSettingsDemoContentHandler.TABLE;
    }

    @Override
    protected String getKeyColumn() {
        return ResetSettingsDemoContentHandler.ID;
    }

}
