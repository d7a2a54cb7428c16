/*
 * Serializable page of appeal records: a more string plus a list of UserAppealRecordBean items,
 * each with doll name, icon, status, time, game and doll ids, reason and remark.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class AppealRecordEntity implements Serializable {

    private static final long serialVersionUID = 5274374367864100638L;

    /**
     * Kept as a String, while OrderListBean and ScRcordBean keep more as a boolean.
     */
    private String more;

    private List<UserAppealRecordBean> list;


    public String getMore() {
        return more;
    }

    public List<UserAppealRecordBean> getList() {
        return list;
    }

    public void setList(List<UserAppealRecordBean> list) {
        this.list = list;
    }

    public void setMore(String more) {
        this.more = more;
    }

    /**
     * Static and Serializable so items can be written with the outer list; dollName, icon and
     * status go through accessors, while time and appealUserRemark are public fields.
     */
    public static class UserAppealRecordBean implements Serializable {

        private String dollName;
        private String icon;
        private int status;
        public long time;
        private String gameId;
        private String dollId;//娃娃ID
        private String appealReason;//申诉理由
        public String appealUserRemark;//个人备注

        public String getDollName() {
            return dollName;
        }

        public void setDollName(String dollName) {
            this.dollName = dollName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }


}
