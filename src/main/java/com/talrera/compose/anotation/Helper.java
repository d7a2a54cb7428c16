package com.talrera.compose.anotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the class that implements a service interface.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Helper {
    String value();
}
