/*
 * Holds doll and order ids as strings, and plan and setting ids as ints.
 */
package com.talrera.bean;

public class ConvertGoods {
    public String doll_id;
    public String order_id;
    public int plan_id;
    public int setting_id;
}
