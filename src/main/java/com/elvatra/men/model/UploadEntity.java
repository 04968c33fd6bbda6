/*
 * Tracks an upload's url and path with two flags, both initially false.
 */
package com.elvatra.men.model;

public class UploadEntity {
    public String url;
    public String path;
    public boolean isdel = false;
    public boolean isthis = false;
}
