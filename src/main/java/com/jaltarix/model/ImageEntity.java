package com.jaltarix.model;

/**
 * One picture for ShowImageActivity: the full image and its thumbnail URL.
 */
public class ImageEntity {
    public String image;
    public String thumbnail;
}
