/*
 * Interface fields are implicitly public static final, so each key is a compile-time String equal
 * to its own name in lowercase.
 */
package com.talrera.bean;

/**
 * @description: Activity直接访问参数使用的关键字集合
 */
public interface Literal {
    /**
     * Activity直接访问参数使用的关键字
     *
     */
    String DATA = "data";
    String RECORD = "record";
    String DOLL = "doll";
    String ID = "id";
    String SOURCE = "source";
    String CHARGE = "charge";
}
