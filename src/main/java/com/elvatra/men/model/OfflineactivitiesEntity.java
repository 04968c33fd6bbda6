package com.elvatra.men.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 线下活动 (home banner). Read back from the cache by IndexFragment, so it is a table keyed by
 * key_id, the activity id sent as activid when signing up.
 */
@Table(name = "offlineactivities")
public class OfflineactivitiesEntity {
    @Column(name = "id", isId = true)
    private String key_id;
    @Column(name = "title")
    private String title;
    @Column(name = "img")
    private String img;//may be relative
    @Column(name = "content")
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
