/*
 * NAMING reads each field's JsonKey at run time, which needs the RUNTIME retention, and falls back
 * to the Java field name when the annotation is absent. It takes effect only once it is given to
 * the Gson builder as the field naming strategy.
 */
package com.gl.analytics;

import com.google.gson.FieldNamingStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * The wire name of a field in the uploaded and stored JSON. Gson honours it through NAMING.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonKey {
    String name();

    FieldNamingStrategy NAMING = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            JsonKey key = f.getAnnotation(JsonKey.class);
            return key != null ? key.name() : f.getName();
        }
    };
}
