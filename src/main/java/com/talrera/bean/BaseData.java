/*
 * Declares a type with no fields or methods of its own.
 */
package com.talrera.bean;

public class BaseData {
}
