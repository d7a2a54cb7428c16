/*
 * Serializable response for float icons: code and msg plus a Data object with five lists, one per
 * page. Every list holds Dollpage items. Homepage, Listpage, Livepage and Userpage declare the
 * same six fields, with a snake-case share_pic and no id.
 */
package com.talrera.bean.main;

import java.io.Serializable;
import java.util.List;

/**
 * desc: 首页浮窗的分级内容
 */

public class FloatIconBean implements Serializable {
    /**
     * Fixed serialVersionUID, so serialized forms stay readable while the fields stay compatible.
     * Changing the value makes older serialized data unreadable.
     */
    private static final long serialVersionUID = 3268068120781908636L;
    public int code;
    public String msg;
    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = -1233234655506630500L;

        /**
         * Each list is typed Dollpage, so each item carries a String id and a camel-case sharePic.
         */
        public List<Dollpage> homepage;
        public List<Dollpage> listpage;
        //娃娃机可见 [{"appname":"ly","pic":"","position":"1","share_pic":"3","url":""}]
        public List<Dollpage> livepage;
        public List<Dollpage> userpage;

        //娃娃机可见 [{"appname":"ly","pic":"","position":"1","share_pic":"3","url":"","dollid":"535464"}]
        public List<Dollpage> dollpage;

        /**
         * Same six fields as Listpage, Livepage and Userpage. Each class keeps its own
         * serialVersionUID.
         */
        public static class Homepage implements Serializable {
            private static final long serialVersionUID = -3042712873135479549L;
            public String appname;
            public String pic;
            public String position;
            public String share_pic;
            public String url;
            public int status;
        }

        public static class Listpage implements Serializable {
            private static final long serialVersionUID = 595576904565713941L;
            public String appname;
            public String pic;
            public String position;
            public String share_pic;
            public String url;
            public int status;
        }

        public static class Livepage implements Serializable {
            private static final long serialVersionUID = -6263513742268569611L;
            public String appname;
            public String pic;
            public String position;
            public String share_pic;
            public String url;
            public int status;

        }
        public static class Userpage implements Serializable {
            private static final long serialVersionUID = -1990056527537607612L;
            public String appname;
            public String pic;
            public String position;
            public String share_pic;
            public String url;
            public int status;
        }
        /**
         * Unlike the four page classes above, it spells the share image field sharePic and adds a
         * String id. status is its only int.
         */
        public static class Dollpage implements Serializable {
            private static final long serialVersionUID = 39784026302554864L;
            public String appname;
            public String pic;
            public String position;
            public String sharePic;
            public String url;
            public String id;
            public int status;
        }
    }
}
