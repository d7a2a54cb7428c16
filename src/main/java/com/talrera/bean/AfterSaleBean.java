/*
 * Wraps a list of SaleInfo rows, each with a name, an image, an int afterSalesStatus and two order
 * ids.
 */
package com.talrera.bean;

import java.util.List;

public class AfterSaleBean {
    public List<SaleInfo> list;

    public static class SaleInfo {
        public String name;
        public String image;
        public int afterSalesStatus;
        public String orderId;
        public String afterSalesOrderSn;
    }
}
