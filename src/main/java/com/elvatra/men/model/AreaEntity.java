package com.elvatra.men.model;

/**
 * 地区. action is set on the device only (1 = chosen for the app area).
 */
public class AreaEntity {
    private String area_id;
    private String area_name;
    private int action;//事件标记

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
