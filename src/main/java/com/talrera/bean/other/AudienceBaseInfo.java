/*
 * Room audience: a count and a list of users, each with an avatar and a name.
 */
package com.talrera.bean.other;

import java.util.List;

public class AudienceBaseInfo {
    /**
     * Kept apart from the list, so it need not equal the list size.
     */
    private int audience;
    private List<AudienceUser> list;

    public int getAudience() {
        return audience;
    }

    public List<AudienceUser> getList() {
        return list;
    }

    /**
     * Unlike the outer class, entries have setters, so they can be edited after loading.
     */
    public static class AudienceUser {
        private String avatar;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
