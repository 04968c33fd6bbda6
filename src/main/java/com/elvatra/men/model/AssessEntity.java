/*
 * Holds one comment on a question, with its author's id, name and picture and when it was posted.
 * All values are strings passed through getters and setters.
 */
package com.elvatra.men.model;

/**
 * 题目评价. add_time is in Unix seconds; time_difference is display text such as "刚刚".
 */
public class AssessEntity {
    private String title_id;
    private String content;
    private String uid;
    /**
     * Kept as a string, so any date formatting has to parse it first.
     */
    private String add_time;
    private String uimg;//头像, may be relative
    private String uname;
    /**
     * Already display text, so it can be shown without working from add_time.
     */
    private String time_difference;

    public String getTitle_id() {
        return title_id;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUimg() {
        return uimg;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getTime_difference() {
        return time_difference;
    }

    public void setTime_difference(String time_difference) {
        this.time_difference = time_difference;
    }
}
