package com.amazon.kor.demo.configuration;

import com.amazon.kor.demo.PairedArrayLists;

/**
 * Configuration that depends on the device family.
 */
public interface ConfigurationProvider {
    /**
     * @return the carousel's item types, in the order they show, paired with their producer keys
     */
    PairedArrayLists<String, String> getCarouselOrdering();
}
