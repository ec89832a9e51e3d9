package com.amazon.kor.demo.provider.handler;

/**
 * Handles URI's in the following form:
 * 
 * settings/<name>
 * 
 * Uses the general TableItemDemoContentHandler.
 */
public class DemoSettingsItemDemoContentHandler extends TableItemDemoContentHandler {
    
    public static final String
        URI_PATH =
            "settings/*";

    @Override
    protected String getTableName() {
        return DemoSettingsDemoContentHandler.TABLE;
    }

    @Override
    protected String getKeyColumn() {
        return DemoSettingsDemoContentHandler.NAME;
    }
}
