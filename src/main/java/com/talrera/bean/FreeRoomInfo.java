/*
 * Defines no fields or methods, so instances carry no data.
 */
package com.talrera.bean;

public class FreeRoomInfo {
}
