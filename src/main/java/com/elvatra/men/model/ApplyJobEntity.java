/*
 * Describes one job application and maps it to the apply_job table through xUtils' database
 * annotations, so the same object serves both server replies and the local cache. Every field is a
 * string column named like the field, except key_id.
 */
package com.elvatra.men.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 我的投递. Read back from the cache by ApplyJobAdapter, so it is a table keyed by key_id.
 */
@Table(name = "apply_job")
public class ApplyJobEntity {
    /**
     * key_id is stored in the id column and is the primary key, so two applications with the same
     * key_id map to the same row.
     */
    @Column(name = "id", isId = true)
    private String key_id;
    /**
     * The column keeps the field's spelling, jobo_name. Renaming either one stops rows already
     * cached from being read back.
     */
    @Column(name = "jobo_name")
    private String jobo_name;
    @Column(name = "add_time")
    private String add_time;
    @Column(name = "area_name")
    private String area_name;
    @Column(name = "company_name")
    private String company_name;
    @Column(name = "salary_range_name")
    private String salary_range_name;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getJobo_name() {
        return jobo_name;
    }

    public void setJobo_name(String jobo_name) {
        this.jobo_name = jobo_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getSalary_range_name() {
        return salary_range_name;
    }

    public void setSalary_range_name(String salary_range_name) {
        this.salary_range_name = salary_range_name;
    }
}
