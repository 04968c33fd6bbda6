/*
 * Holds one article or course item for two lists told apart by type, with text fields for title,
 * summary, image path, time, pin flag and body. Each field is stored as received with no parsing,
 * so dates and paths are formatted or resolved by the caller.
 */
package com.elvatra.men.model;

/**
 * 今日头条 / 报班学习 (type "1" / "2"). img is a path under the host; top is "1" when pinned and never null.
 */
public class TodayAndStudyEntity {
    private String key_id;
    private String title;
    private String desc;
    private String img;
    private String add_time;
    /**
     * Starts as "" so getTop().equals("1") works on unpinned items without a null check; only
     * setTop(null) can make it null.
     */
    private String top = "";
    private String content;
    private String type;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }
}
