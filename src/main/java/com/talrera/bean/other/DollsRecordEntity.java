/*
 * Wraps a list of play records in a Serializable holder. Each PlayListBean record is a
 * getter/setter bean with game, room, selection, time, result and status fields. The list and each
 * record are returned exactly as stored. PlayListBean is Serializable but declares no
 * serialVersionUID, so its version id is computed from its current fields.
 */
package com.talrera.bean.other;

import java.io.Serializable;
import java.util.List;

public class DollsRecordEntity implements Serializable {

    /**
     * This fixed id covers only the outer holder. The nested PlayListBean relies on a computed id
     * instead.
     */
    private static final long serialVersionUID = 8340415267840813439L;
    /**
     * list
     */
    private List<PlayListBean> list;

    /**
     * 获取list
     *
     * @return
     */
    public List<PlayListBean> getList() {
        // Returns the stored list reference, not a copy, so edits made through it affect this
        // entity. It is null until setList runs.
        return list;
    }

    /**
     * 设置list
     *
     * @param
     */
    public void setList(List<PlayListBean> list) {
        // The list passed in is stored as-is, so later changes to the caller's list show up here.
        this.list = list;
    }

    /**
     * 详情数据
     */
    public static class PlayListBean implements Serializable {

        /**
         * gameId is the field behind getId and setId. Code that reads or writes a record's "id" is
         * using this field.
         */
        private String gameId;
        /**
         * icon
         */
        private String icon;
        /**
         * result
         */
        private int result;
        /**
         * roomId
         */
        private String roomId;
        /**
         * selectedId
         */
        private String selectedId;
        /**
         * startTime
         */
        private String startTime;
        /**
         * status
         */
        private int status;
        /**
         * dollName
         */
        private String dollName;

        /**
         * 获取dollName
         *
         * @return
         */
        public String getDollName() {
            return dollName;
        }

        /**
         * 获取icon
         *
         * @return
         */
        public String getIcon() {
            return icon;
        }

        /**
         * 获取id
         *
         * @return
         */
        public String getId() {
            // Returns gameId. The accessor name and the field name differ, so renaming either one
            // means updating both getId and setId.
            return gameId;
        }

        /**
         * 获取result
         *
         * @return
         */
        public int getResult() {
            // result is an int that stays 0 when never set. This class gives no meaning to any
            // value.
            return result;
        }

        /**
         * 获取roomId
         *
         * @return
         */
        public String getRoomId() {
            return roomId;
        }

        /**
         * 获取selectedId
         *
         * @return
         */
        public String getSelectedId() {
            return selectedId;
        }

        /**
         * 获取startTime
         *
         * @return
         */
        public String getStartTime() {
            // startTime is kept as a string and never parsed here, so any format is passed through
            // unchanged.
            return startTime;
        }

        /**
         * 获取status
         *
         * @return
         */
        public int getStatus() {
            // status is separate from result. Each is set and read on its own, with no check
            // linking the two.
            return status;
        }

        /**
         * 设置娃娃name
         *
         * @param dollName 娃娃name
         */
        public void setDollName(String dollName) {
            this.dollName = dollName;
        }

        /**
         * 设置icon
         *
         * @param icon
         */
        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * 设置id
         *
         * @param id
         */
        public void setId(String id) {
            // Writes gameId. A later getId returns exactly this value.
            this.gameId = id;
        }

        /**
         * 设置result
         *
         * @param result
         */
        public void setResult(int result) {
            this.result = result;
        }

        /**
         * 设置roomId
         *
         * @param roomId
         */
        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        /**
         * 设置selectedId
         *
         * @param
         */
        public void setSelectedId(String selectedId) {
            this.selectedId = selectedId;
        }

        /**
         * 设置status
         *
         * @param status
         */
        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * 设置startTime
         *
         * @param startTime
         */
        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
