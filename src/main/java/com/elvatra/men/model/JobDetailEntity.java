package com.elvatra.men.model;

/**
 * 职位详情.
 */
public class JobDetailEntity {
    private String key_id;
    private String company_id;
    private String jobo_name;
    private String salary_range_name;
    private String area_name_list;
    private String company_name;
    private String education_name;
    private String year_work_name;
    private String add_time;
    private String content;//职位描述

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getJobo_name() {
        return jobo_name;
    }

    public void setJobo_name(String jobo_name) {
        this.jobo_name = jobo_name;
    }

    public String getSalary_range_name() {
        return salary_range_name;
    }

    public void setSalary_range_name(String salary_range_name) {
        this.salary_range_name = salary_range_name;
    }

    public String getArea_name_list() {
        return area_name_list;
    }

    public void setArea_name_list(String area_name_list) {
        this.area_name_list = area_name_list;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
