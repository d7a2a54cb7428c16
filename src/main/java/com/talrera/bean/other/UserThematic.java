/*
 * Response envelope whose Data holds a list of themed sections. Each section is a multi-item
 * entity whose showType selects its view type and can be copied onto its cover items.
 */
package com.talrera.bean.other;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrera.bean.main.MainDolls;

import java.io.Serializable;
import java.util.List;

public class UserThematic implements Serializable {

    public int code;
    public String msg;
    public Data data;

    public static class Data implements Serializable {
        public List<ThematicList> list;

        public static class ThematicList implements MultiItemEntity, Serializable {
            public String thematicId; //专题Id
            public String layoutType;
            public String bgPic;
            public String banner;
            public String title;
            public String titleColor;
            public String icon;
            public String subtitle;
            public String subtitleColor;
            public int showType;
            public String slogen;
            public  List<MainDolls> coverPicList;
            public long preSaleTime;//预售时间
            public int preSale;

            /**
             * Writes showType into each cover item's itemType. coverPicList must be non-null, and
             * because the int is copied, this must be called again after showType changes.
             */
            public void setType() {
                for (MainDolls data : coverPicList) {
                    data.itemType = showType;
                }
            }

            /**
             * Returns showType as the view type that the multi-item adapter library uses to pick a
             * layout.
             */
            @Override
            public int getItemType() {
                return showType;
            }
        }
    }

}
