package com.talrera.bean.dolls;

import java.util.List;

/** The tracking steps of one parcel (DollService.queryLogistics), newest first. */
public class Logistic {
    public List<Trace> list;

    public static class Trace {
        public String time;
        public String context;
    }
}
