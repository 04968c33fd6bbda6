/*
 * Extends the job posting row with education, experience and description text, so one object
 * carries both the list fields and the detail-only fields.
 */
package com.elvatra.men.model;

/**
 * 职位详情: the list row's fields (HuntEntity) plus what only the detail screen shows.
 */
public class JobDetailEntity extends HuntEntity {
    private String education_name;
    private String year_work_name;
    /**
     * Kept as the text received; any rendering or escaping is up to the caller.
     */
    private String content;//职位描述

    public String getEducation_name() {
        return education_name;
    }

    public void setEducation_name(String education_name) {
        this.education_name = education_name;
    }

    public String getYear_work_name() {
        return year_work_name;
    }

    public void setYear_work_name(String year_work_name) {
        this.year_work_name = year_work_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
