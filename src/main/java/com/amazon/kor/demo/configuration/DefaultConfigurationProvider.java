package com.amazon.kor.demo.configuration;

import com.amazon.kor.demo.PairedArrayLists;

import javax.inject.Inject;

/**
 * The configuration of devices without one of their own: no carousel ordering is known, so the
 * carousel keeps its own.
 */
public class DefaultConfigurationProvider implements ConfigurationProvider {
    @Inject
    public DefaultConfigurationProvider() {
    }

    @Override
    public PairedArrayLists<String, String> getCarouselOrdering() {
        return new PairedArrayLists<>();
    }
}
