package com.jaltarix.model;

import android.graphics.drawable.Drawable;

/**
 * One tool-box cell: a title with a local drawable, or a remote image when imageUrl is set.
 */
public class ToolBoxEntity {
    private String title;
    private Drawable drawable;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
