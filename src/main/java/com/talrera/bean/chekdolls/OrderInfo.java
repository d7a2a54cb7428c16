/*
 * Nests OrderDolls three levels deep, under Data and Order, and neither of those has fields.
 */
package com.talrera.bean.chekdolls;

public class OrderInfo {

    public static class Data {

        public static class Order {

            /**
             * Each row keeps doll_id apart from original_doll_id, and adds ints storage_status,
             * planId and imgShowIndex and an isSelectedScheme flag.
             */
            public static class OrderDolls {
                public String orderId;
                public String doll_id;
                public String original_doll_id;
                public String dollname;
                public String image1;
                public String extraComStr;
                public String send_time;
                public int storage_status;
                public int planId;
                public int imgShowIndex;
                public boolean isSelectedScheme;
            }
        }
    }
}
