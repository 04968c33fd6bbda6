/*
 * Models one forum post: author id, name and avatar, title, body, reply count, status, pin and
 * like flags, level with its name, a time message and a reply name. All of these are strings. An
 * int thumb_member, starting at 0, sits alongside them. The key is the xUtils id column "id".
 * Images are stored as one comma-separated string, and getImg_list hands them out as an array that
 * is never null.
 */
package com.elvatra.men.model;

import android.text.TextUtils;

import org.xutils.db.annotation.Column;

public class PostListEntity {
    /**
     * Public and also reachable through its getter and setter, so callers may read or write it
     * either way. It stays 0 until set.
     */
    public int thumb_member = 0;
    public int getThumb_member() {
        return thumb_member;
    }

    public void setThumb_member(int thumb_member) {
        this.thumb_member = thumb_member;
    }

    public String getReply_name() {
        return reply_name;
    }

    public void setReply_name(String reply_name) {
        this.reply_name = reply_name;
    }

    private String reply_name;
    /**
     * The pin and like flags are kept as raw strings and never converted to booleans, so callers
     * compare the string values themselves.
     */
    private String top;//是否置顶
    private String is_thumb;//是否点赞
    private String add_time;//发贴时间
    /**
     * Mapped by xUtils to the primary-key column "id".
     */
    @Column(name = "id", isId = true)
    private String key_id;//id
    private String title;//主题
    private String level;//等级
    private String level_name;//等级名称
    private String model_id;
    private String prentid;
    private String uid;//用户ID
    private String uname;//用户名
    private String uimg;//用户头像
    private String content;//帖子内容
    /**
     * The reply count is a string too, so arithmetic on it needs parsing by the caller.
     */
    private String reply_number;//回复数量
    private String status;//状态
    private String time_msg;//更新时间间隔

    public void setTop(String top) {
        this.top = top;
    }

    public String getTop() {
        return top;
    }

    public String getIs_thumb() {
        return is_thumb;
    }

    public void setIs_thumb(String is_thumb) {
        this.is_thumb = is_thumb;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPrentid() {
        return prentid;
    }

    public void setPrentid(String prentid) {
        this.prentid = prentid;
    }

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getReply_number() {
        return reply_number;
    }

    public void setReply_number(String reply_number) {
        this.reply_number = reply_number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    private String img_list;//逗号分隔的图片列表
    /**
     * Splits the stored list on commas: "a.jpg,b.jpg" gives two entries. A null or empty string
     * yields a new empty array, so callers can iterate without a null check.
     */
    public String[] getImg_list() {
        try{
            if(!TextUtils.isEmpty(img_list)){
                // String.split drops trailing empty strings, so "a.jpg," yields one entry, while
                // ",a.jpg" keeps an empty first entry.
                return img_list.split(",");
            }
        }catch(Exception ex){

        }
        return new String[]{};
    }

    /**
     * Stores the raw comma-separated form; splitting happens only when getImg_list is called.
     */
    public void setImg_list(String img_list) {
        this.img_list = img_list;
    }
}
