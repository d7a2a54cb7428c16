/*
 * A list of History rows, each with title, time, number and orderId, plus a more flag.
 */
package com.talrera.bean;

import java.util.List;

public class BillsBean {
    public List<History> list;
    public boolean more;

    public static class History {
        public String title;
        public String time;
        public String number;
        public String orderId;
    }
}
