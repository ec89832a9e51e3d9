package com.amazon.kor.demo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Annotates zipped content access.
 *
 * Used to:
 *   * Identity zipped content is on the device.
 *   * Provides path to existing zipped content.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForZippedContent {
}
