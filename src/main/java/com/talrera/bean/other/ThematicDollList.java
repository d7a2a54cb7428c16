/*
 * Response envelope with code and msg around a Data payload. The payload holds a themed MainDolls
 * list plus its title, slogen, subtitle, banner, two color strings and a more flag.
 */
package com.talrera.bean.other;

import com.talrera.bean.main.MainDolls;

import java.io.Serializable;
import java.util.List;

public class ThematicDollList implements Serializable {
    public int code;
    public String msg;
    public Data data;

    public static class Data implements Serializable {
        public String title;
        public String slogen;
        public String subtitle;
        public List<MainDolls> thematicDollList;
        public String banner;
        public String titleColor;
        public String subtitleColor;
        public boolean more;
    }
}
