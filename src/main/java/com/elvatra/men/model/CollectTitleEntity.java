package com.elvatra.men.model;

/**
 * The whole gettitle reply: code, msg and the question as data.
 */
public class CollectTitleEntity {
    private int code;
    private String msg;
    private SubjectEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public SubjectEntity getData() {
        return data;
    }

    public void setData(SubjectEntity data) {
        this.data = data;
    }
}
