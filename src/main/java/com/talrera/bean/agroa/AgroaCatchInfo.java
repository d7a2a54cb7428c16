/*
 * Carries one public isBegin flag, which is false until set.
 */
package com.talrera.bean.agroa;

public class AgroaCatchInfo {
    public boolean isBegin;
}
