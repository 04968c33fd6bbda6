/*
 * Holds one red-packet ledger line: message, time, direction and amount, all as text.
 */
package com.elvatra.men.model;

/**
 * 红包明细. add_time is in Unix seconds; type "1" is income, anything else an expense.
 */
public class RedPackEntity {
    private String msg;
    private String add_time;
    private String type;
    /**
     * The amount is kept as text; whether it is income or expense is read from type, not from this
     * value.
     */
    private String credits;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }
}
