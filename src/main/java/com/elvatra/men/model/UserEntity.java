/*
 * Holds a user's account data in public fields. Most strings default to empty and the times to 0,
 * and the int uid is the stored id. Gson and xUtils annotations map uid and token.
 */
package com.elvatra.men.model;

import com.google.gson.annotations.SerializedName;

import org.xutils.db.annotation.Column;

public class UserEntity {
    /**
     * Gson reads uid from the JSON key "key_id", and xUtils stores it as the primary-key column
     * "id".
     */
    @SerializedName("key_id")
    @Column(name = "id", isId = true)
    public int uid;
    /**
     * Starts as an empty string, not null, so string methods can be called on it before login.
     */
    @Column(name = "token")
    public String token = "";
    public String groupid;
    public String username = "";
    public String nickname = "";
    public String password = "";
    public boolean status = false;
    public String mobile = "";
    public String avatar = "";
    public long update_time = 0;
    public long reg_time = 0;
    public String portrait;
    public String name;
    public String update;
    public String parentmobile;
    public String code;
    public String area_list_name;
}
