/*
 * Holds one about-us section as the server sends it: an id, a title and its content.
 * AboutUsActivity joins these into one text.
 */
package com.elvatra.men.model;

/**
 * 关于我们.
 */
public class AboutEntity {
    private String key_id;
    private String title;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
