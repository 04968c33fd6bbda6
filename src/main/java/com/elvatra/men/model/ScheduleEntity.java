/*
 * Holds study progress as two text fields, schedule and schedule_msg, with plain getters and
 * setters; neither is parsed or checked here.
 */
package com.elvatra.men.model;

/**
 * 学习进度.
 */
public class ScheduleEntity {
    private String schedule;
    private String schedule_msg;

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getSchedule_msg() {
        return schedule_msg;
    }

    public void setSchedule_msg(String schedule_msg) {
        this.schedule_msg = schedule_msg;
    }
}
