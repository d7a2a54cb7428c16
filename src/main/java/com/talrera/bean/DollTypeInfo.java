/*
 * Serializable holder for a list of DollTypeItemInfo entries.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class DollTypeInfo implements Serializable {

    private static final long serialVersionUID = 7282020575191630979L;
    private List<DollTypeItemInfo> list;

    /**
     * The accessors are named for dollTypes but read and write the field list.
     */
    public List<DollTypeItemInfo> getDollTypes() {
        return list;
    }

    public void setDollTypes(List<DollTypeItemInfo> dollTypes) {
        this.list = dollTypes;
    }


}
