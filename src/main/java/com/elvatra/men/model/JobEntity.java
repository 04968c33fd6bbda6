/*
 * Holds one resume row as text fields with plain getters and setters; nothing is validated, and
 * every field stays null until set.
 */
package com.elvatra.men.model;

/**
 * 求职简历. key_id is the resume id.
 */
public class JobEntity {
    private String key_id;
    private String true_name;
    /**
     * Like the fields around it, this is stored as received with no conversion or check, so
     * display code has to allow for null.
     */
    private String area_name_list;
    private String sex_name;
    private String education_name;
    private String position_name;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getArea_name_list() {
        return area_name_list;
    }

    public void setArea_name_list(String area_name_list) {
        this.area_name_list = area_name_list;
    }

    public String getSex_name() {
        return sex_name;
    }

    public void setSex_name(String sex_name) {
        this.sex_name = sex_name;
    }

    public String getEducation_name() {
        return education_name;
    }

    public void setEducation_name(String education_name) {
        this.education_name = education_name;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }
}
