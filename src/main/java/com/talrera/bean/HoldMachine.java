/*
 * Serializable wrapper whose public list holds PurchaseEntity items.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class HoldMachine implements Serializable {

    private static final long serialVersionUID = -5364821571570181438L;
    public List<PurchaseEntity> list;
}
