/*
 * Holds a titled type entry with a string key, model id, add time and type name. The key is the
 * xUtils id column "id" and can also be read as an int through getId. The other members are plain
 * accessors.
 */
package com.elvatra.men.model;

import org.xutils.db.annotation.Column;

public class PageTitleEntity {
    private String add_time;

    /**
     * The stored column is named "id", while Java code refers to key_id.
     */
    @Column(name = "id", isId = true)
    private String key_id;
    private String model_id;
    private String type_name;

    public String getKey_id() {
        return key_id;
    }

    /**
     * Parses key_id as an int. A null or non-numeric key such as "abc" gives 0 instead of an
     * exception, so 0 cannot tell a missing key from a real key of 0.
     */
    public int getId(){
        int i = 0;
        try{
            i = Integer.parseInt(key_id);
        }catch(Exception ex){

        }
        return i;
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

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
