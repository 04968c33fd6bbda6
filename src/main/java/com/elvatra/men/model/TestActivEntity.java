/*
 * Describes one activity with a string key and model id, a name, rules, a prize and an update
 * time. It also keeps long add, start and end times, an int participation flag with a separate
 * name string, and an int answer time. The key is the xUtils id column "id". Every member is a
 * plain getter and setter, so no value is checked or derived here.
 */
package com.elvatra.men.model;

import org.xutils.db.annotation.Column;

public class TestActivEntity {
    /**
     * Mapped to the primary-key column "id" by xUtils.
     */
    @Column(name = "id", isId = true)
    private String key_id;//id
    private String model_id;
    /**
     * Held as a long here, while update_time stays a string; each is passed through unchanged.
     */
    private long add_time;
    private String acti_name;
    /**
     * Raw long start value; any ordering check against acti_end is left to callers.
     */
    private long acti_start;
    private long acti_end;
    private String rules;
    private String prize;
    private String update_time;
    //是否参与
    private int is_participate;
    /**
     * Set independently of is_participate, so the two agree only if the source sends matching
     * values.
     */
    private String is_participate_name;
    //答题时间
    private int answer_time;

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
    public long getAdd_time() {
        return add_time;
    }
    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }
    public String getActi_name() {
        return acti_name;
    }
    public void setActi_name(String acti_name) {
        this.acti_name = acti_name;
    }
    public long getActi_start() {
        return acti_start;
    }
    public void setActi_start(long acti_start) {
        this.acti_start = acti_start;
    }
    public long getActi_end() {
        return acti_end;
    }
    public void setActi_end(long acti_end) {
        this.acti_end = acti_end;
    }
    public String getRules() {
        return rules;
    }
    public void setRules(String rules) {
        this.rules = rules;
    }
    public String getPrize() {
        return prize;
    }
    public void setPrize(String prize) {
        this.prize = prize;
    }
    public String getUpdate_time() {
        return update_time;
    }
    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returned as a raw int; this class never turns it into a boolean.
     */
    public int getIs_participate() {
        return is_participate;
    }

    public void setIs_participate(int is_participate) {
        this.is_participate = is_participate;
    }

    public String getIs_participate_name() {
        return is_participate_name;
    }

    public void setIs_participate_name(String is_participate_name) {
        this.is_participate_name = is_participate_name;
    }

    /**
     * Raw int answer time, with no unit conversion here.
     */
    public int getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(int answer_time) {
        this.answer_time = answer_time;
    }


}
