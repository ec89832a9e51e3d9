package com.amazon.kor.demo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Annotates pageflipper's listener for fallback content.
 *
 * Used to:
 *   * Notify the listener that a failover to local live content has occurred.
 *   * Notify the listener that a failover of local live content has occurred.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForPageflipperFallback {
}
