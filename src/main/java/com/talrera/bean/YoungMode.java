/*
 * Defines an empty type with no fields, constructors or methods.
 */
package com.talrera.bean;

public class YoungMode {
}
