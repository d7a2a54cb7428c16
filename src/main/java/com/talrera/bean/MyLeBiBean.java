/*
 * Nests Data, whose coin value is kept as a string.
 */
package com.talrera.bean;

public class MyLeBiBean {

    public static class Data {
        public String coin;

        public String getCoin() {
            return coin;
        }
    }
}
