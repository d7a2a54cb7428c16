/*
 * Banner list, each banner a picture and a url; both levels are Serializable.
 */
package com.talrera.bean.other;

import java.io.Serializable;
import java.util.List;

public class SecBanner implements Serializable {
    public List<Banner> list;

    public static class Banner implements Serializable {
        public String picture;
        public String url;
    }
}
