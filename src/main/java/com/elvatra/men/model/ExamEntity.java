/*
 * Describes an exam paper read through Gson: string ids, name, type, sort, total question count
 * and category number, plus a long time limit. The int getters parse the numeric strings on demand
 * and fall back to 0 when parsing fails. getProgress combines total_count and category_number into
 * a percentage. Nothing is cached, so each call parses the current strings again.
 */
package com.elvatra.men.model;

import com.google.gson.annotations.SerializedName;

public class ExamEntity{
    private String add_time;//发布时间
    /**
     * Gson fills this field from the JSON key "key_id", and getKey_id and setKey_id read and write
     * it under that name.
     */
    @SerializedName("key_id")
    private String id;//ID
    private String model_id;
    private String paper_name;//试卷名称
    private String class_id;
    private String type_id;
    private String sort;
    private String type;
    private String total_count;//试卷总题数
    private String category_number;
    /**
     * The time limit is the only value held as a number; the other counts arrive as strings.
     */
    private long test_time;//试卷限时

    public String getKey_id() {
        return this.id;
    }
    public void setKey_id(String key_id) {
        this.id = key_id;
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
    public String getPaper_name() {
        return paper_name;
    }

    /**
     * Returns category_number as a percentage of total_count in float arithmetic: "5" of "20"
     * gives 5F/20*100 = 25.0. If total_count fails to parse, c is never set, so the result is 0F/0
     * = NaN. A total of "0" with a nonzero category gives Infinity. The exception is swallowed in
     * every case.
     */
    public float getProgress() {
        int t = 0;
        int c = 0;
        try {
            t = Integer.parseInt(total_count);
            c = Integer.parseInt(category_number);
        }catch (Exception ex){}
        return 1F * c/t * 100F;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }
    public String getClass_id() {
        return class_id;
    }
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
    public String getType_id() {
        return type_id;
    }
    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
    public String getSort() {
        return sort;
    }
    public void setSort(String sort) {
        this.sort = sort;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    /**
     * Parses total_count and returns 0 when it is null or not an integer; getTotal_countInt below
     * does the same.
     */
    public int getTotal_count() {
        int i = 0;
        try {
            i = Integer.parseInt(total_count);
        }catch (Exception ex){}

        return i;
    }
    public int getTotal_countInt() {
        int i = 0;
        try {
            i = Integer.parseInt(total_count);
        }catch (Exception ex){}
        return i;
    }
    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getCategory_number() {
        return category_number;
    }
    /**
     * Integer form of category_number, 0 when it is null or unparsable.
     */
    public int getCategory_numberInt() {
        int x = 0;
        try {
            x = Integer.parseInt(category_number);
        }catch (Exception ex){}
        return x;
    }

    public void setCategory_number(String category_number) {
        this.category_number = category_number;
    }
    public long getTest_time() {
        return test_time;
    }
    public void setTest_time(long test_time) {
        this.test_time = test_time;
    }
}
