/*
 * A page of draw records: a more flag plus a list of LotteryList entries with user, reward and
 * doll display fields.
 */
package com.talrera.bean;

import java.util.List;

public class ScRcordBean {

    public boolean more;
    public List<LotteryList> list;

   /**
    * LotteryList is a non-static inner class, so each instance keeps a reference to an enclosing
    * ScRcordBean.
    */
   public class LotteryList {

        public String avatar;
        public String nick;
        public String bgImg;
        public String fontColor;
        public String loRewName;
        public int rewardType;
        public String dollName;

    }


}
