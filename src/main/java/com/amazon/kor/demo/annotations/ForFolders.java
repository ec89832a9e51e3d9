package com.amazon.kor.demo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Annotates encrypted folder access.
 *
 * Used to:
 *   * Identity encrypted folders are on the device.
 *   * Provides path to existing encrypted folders.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForFolders {
}
