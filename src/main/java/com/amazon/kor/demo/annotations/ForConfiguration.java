package com.amazon.kor.demo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Annotates configuration constraints.
 *
 * Used to:
 *   * Write configuration values.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForConfiguration {

}
