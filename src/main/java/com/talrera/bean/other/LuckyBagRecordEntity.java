/*
 * Declares no members, so an instance carries no data of its own.
 */
package com.talrera.bean.other;

public class LuckyBagRecordEntity {
}
