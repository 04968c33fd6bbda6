package com.elvatra.men.model;

/**
 * 学历 / 工作年限 / 提现方式: an id and a label for the wheel pickers.
 */
public class EduAndWorkEntity {
    private String key_id;
    private String name;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
