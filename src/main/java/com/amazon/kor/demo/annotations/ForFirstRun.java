package com.amazon.kor.demo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Annotates first run values.
 *
 * Used to:
 *   * Identity if the device is running for the first time.
 *   * Write general device status (ie: registered).
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForFirstRun {
}
