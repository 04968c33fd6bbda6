/*
 * Groups nullable public fields for a member's profile, mobile, passwords, code, area and a
 * Boolean close flag.
 */
package com.elvatra.men.model;

public class MemberEntity {

    public MemberEntity() {
    }

    public String type;
    public String name;
    public String file_name;
    public String mobile;
    public String portrait;
    public String oldpassword;
    public String newpassword;
    public Boolean isClose;
    public String code;
    public String areaid;
}
