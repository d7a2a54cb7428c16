package com.talrera.bean.other;

import androidx.annotation.NonNull;

import com.talrera.util.APPUtils;

import java.io.Serializable;
import java.util.List;

public class Announcement implements Serializable {

    /**
     * 我的钱包
     */
    public static final String Coin = "app://myWallet";
    /**
     * 提交订单
     */
    public static final String CommitOrder = "app://submitOrderPage";
    /**
     * 订单详情
     */
    public static final String OrderInfo = "app://orderInfoPage";
    private static final long serialVersionUID = -9125031482100853762L;
    /**
     * list
     */
    private List<Bean> list;

    /**
     * 获取列表
     *
     * @return
     */
    public List<Bean> getBulletinList() {
        // Returns the stored list itself, not a copy. It is null until setBulletinList runs, so
        // callers should check before passing it to getAnnounce or hasAnnounce.
        return list;
    }

    /**
     * 设置列表
     *
     * @param bulletinList
     */
    public void setBulletinList(List<Bean> bulletinList) {
        this.list = bulletinList;
    }

    /**
     * 通告实体
     */
    public static class Bean implements Serializable {

        private static final long serialVersionUID = 5634889158430671045L;
        /**
         * bulletin id
         */
        private int bulletinId;
        /**
         * display page
         */
        private String displayPage;
        /**
         * message
         */
        private String message;
        /**
         * title
         */
        private String title;
        /**
         * type
         */
        private String type;

        /**
         * 获取bulletin id
         *
         * @return
         */
        public int getBulletin_id() {
            // The field is bulletinId, but the getter and setter use the bulletin_id spelling, and
            // code must call them by that name.
            return bulletinId;
        }

        /**
         * 获取display page
         *
         * @return
         */
        public String getDisplay_page() {
            // The returned string is what getAnnounce and hasAnnounce compare against the
            // requested page.
            return displayPage;
        }


        /**
         * 获取message
         *
         * @return
         */
        public String getMessage() {
            return message;
        }

        /**
         * 获取title
         *
         * @return
         */
        public String getTitle() {
            return title;
        }

        /**
         * 获取type
         *
         * @return
         */
        public String getType() {
            return type;
        }

        /**
         * 设置bulletin id
         *
         * @param bulletinId
         */
        public void setBulletin_id(int bulletinId) {
            this.bulletinId = bulletinId;
        }

        /**
         * 设置display page
         *
         * @param displayPage
         */
        public void setDisplay_page(String displayPage) {
            this.displayPage = displayPage;
        }


        /**
         * 设置message
         *
         * @param message
         */
        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * 设置title
         *
         * @param title
         */
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * 设置type
         *
         * @param type
         */
        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * 获取通告
     *
     * @param awtPage 通告page
     * @return
     */
    public static Bean getAnnounce(String awtPage, @NonNull List<Bean> bulletins) {
        if (bulletins != null) {
            for (Bean b : bulletins) {
                if (awtPage.equals(b.getDisplay_page())) {
                    return b;
                }
            }
        }
        return null;
    }

    public static boolean hasAnnounce(String displayedPage, List<Bean> bulletins) {
        // A list that APPUtils.isListEmpty reports as empty returns false before displayedPage is
        // used, so a null page only throws when the list has entries.
        if (APPUtils.isListEmpty(bulletins)) {
            return false;
        }
        for (Bean b : bulletins) {
            // The match is exact and case-sensitive and stops at the first hit, so duplicate pages
            // give the same answer as a single one.
            if (displayedPage.equals(b.getDisplay_page())) {
                return true;
            }
        }
        return false;
    }

}
