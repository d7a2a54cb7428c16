/*
 * No fields or methods are declared, so it carries nothing.
 */
package com.talrera.bean;

public class NewYearDialogInfo {
}
