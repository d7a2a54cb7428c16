package com.talrera.bean.address;

import java.util.List;

public class RegionWrap {
    public int code;
    public Data data;

    public static class Data {
        public String addressVersion;
        public List<Region> address;
    }

    /** A province, city, area or town; child holds the next level down. */
    public static class Region {
        public String id;
        public String name;
        public List<Region> child;
    }
}
