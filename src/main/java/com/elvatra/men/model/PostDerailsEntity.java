/*
 * Models one floor of a post's replies: the floor's own author, text and time, plus a list of
 * ChildBean nested replies. Both classes default reply_name to "" and the list to an empty
 * ArrayList, so a floor with no nested replies reads as an empty list rather than null unless
 * setChildBeen is given null.
 */
package com.elvatra.men.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子的一层回复. PostDerailsDeserializer fills childBeen from the JSON array "child".
 */
public class PostDerailsEntity {
    private String key_id;
    private String uname;
    private String uimg;
    private String content;
    private String time_msg;
    private String level_name;//楼层
    private String reply_name = "";//"" for a direct reply
    /**
     * The getter returns this live list, so changes made through it alter this object;
     * setChildBeen replaces it rather than appending.
     */
    private List<ChildBean> childBeen = new ArrayList<>();

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUimg() {
        return uimg;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime_msg() {
        return time_msg;
    }

    public void setTime_msg(String time_msg) {
        this.time_msg = time_msg;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getReply_name() {
        return reply_name;
    }

    public void setReply_name(String reply_name) {
        this.reply_name = reply_name;
    }

    public List<ChildBean> getChildBeen() {
        return childBeen;
    }

    /**
     * Stores the given list as is; passing null replaces the empty default with null.
     */
    public void setChildBeen(List<ChildBean> childBeen) {
        this.childBeen = childBeen;
    }

    /**
     * 楼中楼回复.
     */
    public static class ChildBean {
        /**
         * Defaults to "" rather than null, so uid.equals(...) works without a null check until a
         * setter stores null.
         */
        private String uid = "";
        private String uname;
        private String reply_name = "";//"" for a direct reply
        private String content;
        private String time_msg;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getReply_name() {
            return reply_name;
        }

        public void setReply_name(String reply_name) {
            this.reply_name = reply_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime_msg() {
            return time_msg;
        }

        public void setTime_msg(String time_msg) {
            this.time_msg = time_msg;
        }
    }
}
