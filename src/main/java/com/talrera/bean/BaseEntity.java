/*
 * Reuses com.talrera.compose.bean.BaseEntity under this package, passing T through unchanged.
 */
package com.talrera.bean;

public class BaseEntity<T> extends com.talrera.compose.bean.BaseEntity<T> {
}
