package com.talrera.compose.anotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the accessor of a service's single instance.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Singleton {
}
