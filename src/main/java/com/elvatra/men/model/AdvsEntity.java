/*
 * Carries one advertisement from the server: its id, a title, an image address and the address it
 * points to. Each is kept as a plain string with a getter and setter.
 */
package com.elvatra.men.model;

/**
 * 广告.
 */
public class AdvsEntity {
    private String key_id;
    private String title;
    private String img;
    private String url;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
