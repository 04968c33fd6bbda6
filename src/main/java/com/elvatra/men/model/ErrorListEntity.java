package com.elvatra.men.model;

/**
 * 错题试卷. key_id is the paper id for SubjectFactory.getErrorAnswer; count is the number of wrong
 * questions.
 */
public class ErrorListEntity {
    private String key_id;
    private String paper_name;
    private String count;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
