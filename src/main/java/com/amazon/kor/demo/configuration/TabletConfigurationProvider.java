package com.amazon.kor.demo.configuration;

import javax.inject.Inject;

/**
 * The tablet's configuration. Tablets know no carousel ordering beyond the default one.
 */
public class TabletConfigurationProvider extends DefaultConfigurationProvider {
    @Inject
    public TabletConfigurationProvider() {
    }
}
