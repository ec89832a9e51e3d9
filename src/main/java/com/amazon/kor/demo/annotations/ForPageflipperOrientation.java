package com.amazon.kor.demo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Annotates pageflipper orientation values.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForPageflipperOrientation {

}
