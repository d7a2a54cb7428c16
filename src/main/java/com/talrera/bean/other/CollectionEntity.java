/*
 * Collected dolls: each entry has a doll id, icon, name, a text price and an int amount, read-only
 * through getters.
 */
package com.talrera.bean.other;

import java.util.List;

public class CollectionEntity {
    private List<Collection> list;

    /**
     * Returns the held list itself, or null when unset.
     */
    public List<Collection> getList() {
        return list;
    }

    public static class Collection {
        private String dollId;
        private String icon;
        private String name;
        /**
         * price is text, so arithmetic needs parsing first.
         */
        private String price;
        private int amount;

        public String getDollId() {
            return dollId;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getAmount() {
            return amount;
        }
    }
}
