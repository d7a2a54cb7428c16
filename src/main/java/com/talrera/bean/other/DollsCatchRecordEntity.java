/*
 * Holds one page of catch records plus a more flag. Each record carries user, doll, prize and time
 * fields as public members. Both classes are Serializable with fixed version ids.
 */
package com.talrera.bean.other;

import java.io.Serializable;
import java.util.List;

public class DollsCatchRecordEntity implements Serializable {

    private static final long serialVersionUID = 4189244374142047964L;
    public List<CatchRecords> list;
    /**
     * more is a primitive boolean, so it reads false whenever it was never set.
     */
    public boolean more;

    public static class CatchRecords implements Serializable {
        private static final long serialVersionUID = 184414207664221956L;
        public String name;       //用户名
        public String avatar;     //头像
        public String id;         //userId
        public String dollIcon;   //娃娃图
        public String dollName;   //娃娃名
        public long startTime; //抓取时间
        public long awardTime; //发货时间
        /**
         * selectNumber is kept as a string. Nothing here parses or checks it.
         */
        public String selectNumber;
        public String rewIcon;        //奖品图标
        public String rewName;        //奖品名字
        public String username;
    }
}
