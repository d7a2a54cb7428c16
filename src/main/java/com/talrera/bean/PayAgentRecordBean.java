/*
 * Declares nothing beyond the type, so instances hold no data.
 */
package com.talrera.bean;

public class PayAgentRecordBean {
}
