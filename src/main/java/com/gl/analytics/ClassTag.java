/*
 * Uses the default class retention, so reflection cannot read it at run time.
 */
package com.gl.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * A name for the class in the SDK's own bookkeeping.
 */
@Target(ElementType.TYPE)
public @interface ClassTag {
    String value();
}
