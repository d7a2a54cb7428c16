/*
 * Wraps a Data with an int price and two Dolls lists, list and dolls, of the same element type.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class MixDollDetail {
    public Data data;

    public static class Data implements Serializable {
        public int price;
        public List<Dolls> list;
        public List<Dolls> dolls;

        /**
         * Each Dolls carries both an int dollId and a string catchId, plus a mutable isCheck flag
         * that starts false.
         */
        public static class Dolls implements Serializable {
            public int dollId;
            public String catchId;
            public String name;
            public String dollName;
            public String icon;
            public int price;
            public int stock;
            public boolean isCheck;
        }
    }
}
