/*
 * Holds one job posting row as plain text fields, each with a getter and setter and no checks, so
 * any field stays null until it is set. JobDetailEntity extends it, so the same fields also back
 * the detail screen.
 */
package com.elvatra.men.model;

/**
 * 招聘信息. key_id is the job id and company_id the company id for the detail screen.
 */
public class HuntEntity {
    private String key_id;
    private String company_id;
    private String jobo_name;//职位名称
    private String salary_range_name;
    private String area_name_list;
    private String company_name;
    /**
     * add_time is kept as the text received; nothing here parses or formats it, and the same goes
     * for salary_range_name and area_name_list.
     */
    private String add_time;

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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
