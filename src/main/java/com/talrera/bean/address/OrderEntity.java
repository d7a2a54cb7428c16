/*
 * Serializable record of an order's ids, an address time value and a total, kept in public fields.
 */
package com.talrera.bean.address;

import java.io.Serializable;

public class OrderEntity implements Serializable {
    private static final long serialVersionUID = -1685151250080009615L;

    public String orderId;
    public String submitId;
    public long addrTime;
    public String totalLebei;
}
