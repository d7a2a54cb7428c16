/*
 * Doll details are read-only through getters, and rooms lists WaWaListInfo entries.
 */
package com.talrera.bean.other;

import java.util.List;

/**
 * A doll and the rooms that have it.
 */
public class WaWaListBaseData {
    private Doll doll;
    private List<WaWaListInfo> rooms;

    public Doll getDoll() {
        return doll;
    }

    /**
     * Returns the held list itself, so changes to it affect this object.
     */
    public List<WaWaListInfo> getRooms() {
        return rooms;
    }

    public static class Doll {
        private String dollId;
        private String name;
        private String icon;
        /**
         * price and amount are Strings, while catchType is an int.
         */
        private String price;
        private String amount;
        private int catchType;

        public String getDollId() {
            return dollId;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        public int getCatchType() {
            return catchType;
        }
    }
}
