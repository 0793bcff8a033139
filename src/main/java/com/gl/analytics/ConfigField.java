/*
 * Kept at run time, so code that reads fields reflectively can map each field to its remote-config
 * key.
 */
package com.gl.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The remote-config key of a config bean field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigField {
    String value();
}
