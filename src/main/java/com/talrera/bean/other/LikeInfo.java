/*
 * Holds a single public clickNum string, with no logic at all.
 */
package com.talrera.bean.other;

public class LikeInfo {

    public String clickNum;

}
