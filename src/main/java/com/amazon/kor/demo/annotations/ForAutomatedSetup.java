package com.amazon.kor.demo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Annotates device wide demo components values.
 *
 * Used to:
 *   * Query global device settings.
 *   * Write global device settings.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForAutomatedSetup {
}
