/*
 * Holds one job-position record: a string key, model id, position name, sort value and add time.
 * Each has a plain getter and setter, and nothing is computed from them.
 */
package com.elvatra.men.model;

import org.xutils.db.annotation.Column;

public class AllJobEntity {
    private String add_time;

    /**
     * xUtils maps key_id to the primary-key column named "id", so stored rows use "id" rather than
     * the field name.
     */
    @Column(name = "id", isId = true)
    private String key_id;
    private String model_id;
    private String position_name;
    /**
     * Kept as a string, so any numeric ordering by sort needs parsing by the caller.
     */
    private String sort;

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

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
