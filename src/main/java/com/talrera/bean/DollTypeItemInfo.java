/*
 * Pairs a dollType string with its typeName; serializable, with public fields and matching
 * getters.
 */
package com.talrera.bean;

import java.io.Serializable;

public class DollTypeItemInfo implements Serializable {
    public String dollType;
    public String typeName;

    public String getDollType() {
        return dollType;
    }

    public String getTypeName() {
        return typeName;
    }
}
