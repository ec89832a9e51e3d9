package com.amazon.kor.demo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Annotates encrypted file access.
 *
 * Used to:
 *   * Identity encrypted files are on the device.
 *   * Provides path to existing encrypted files.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForFiles {
}
