/*
 * Holds one resume: name, contact details, portrait, assessment, wanted position, area lists,
 * status and timestamps. Several values come in pairs of a raw field and a _name string, such as
 * sex and sex_name, education and education_name, and status and status_name. Each pair is set
 * independently, so nothing keeps the two in step. The birthday is a long with a nonzero default,
 * read either raw or scaled by 1000. Certificate images are stored comma-separated and returned as
 * an array.
 */
package com.elvatra.men.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;

/**
 * Implements java.io.Serializable, so every field must itself be serializable; all current fields
 * are String or long. No serialVersionUID is declared, so the JVM derives one from the class
 * shape, and adding or removing fields changes it.
 */
public class ResumeEntity implements Serializable {
    /**
     * xUtils stores key_id as the primary-key column "id".
     */
    @Column(name = "id", isId = true)
    private String key_id;//id
    private String model_id;
    private String add_time;
    private String true_name;
    private String sex;
    private String sex_name;
    private String education;
    private String education_name;
    private String year_work;
    private String year_work_name;
    /**
     * Stored as a long and set by the constructor to a fixed default, so an entity whose birthday
     * was never set does not read as 0.
     */
    private long birthday;
    private String position_id;
    private String position_name;
    /**
     * Comma-separated string, exposed only in split form by getCertificate; setCertificate writes
     * the raw text.
     */
    private String certificate;//逗号分隔的图片列表
    private String assessment;
    private String portrait;
    private String mobile;
    private String qq;
    private String email;
    private String area_id_list;
    private String area_name_list;
    private String status;
    private String status_name;
    private String update_time;//修改时间
    private String imgString;

    /**
     * Starts birthday at -288000 rather than Java's default 0; every other field stays null until
     * set.
     */
    public ResumeEntity() {
        birthday = -288000;
    }
    public String getImgString() {
        return imgString;
    }

    public void setImgString(String imgString) {
        this.imgString = imgString;
    }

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

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getYear_work() {
        return year_work;
    }

    public void setYear_work(String year_work) {
        this.year_work = year_work;
    }

    public long getBirthday() {
        return birthday;
    }
    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
    /**
     * Multiplies the stored birthday by 1000 on each call without changing the field. For example,
     * the default -288000 returns -288000000.
     */
    public long getBirthday1000() {
        return birthday * 1000;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    /**
     * Works like the post image list. "x.png,y.png" gives two entries, and a null or empty value
     * gives a new empty array rather than null. Trailing empty pieces are dropped by String.split.
     */
    public String[] getCertificate() {
        try{
            if(!TextUtils.isEmpty(certificate)){
                return certificate.split(",");
            }
        }catch(Exception ex){

        }
        return new String[]{};
    }



    /**
     * Replaces the whole comma-separated list at once; there is no method to add or remove a
     * single certificate.
     */
    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getAssessment() {
        return assessment;
    }

    public void setAssessment(String assessment) {
        this.assessment = assessment;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The area id and area name lists are separate strings with separate setters, so they stay in
     * step only if callers set both together.
     */
    public String getArea_id_list() {
        return area_id_list;
    }

    public void setArea_id_list(String area_id_list) {
        this.area_id_list = area_id_list;
    }

    public String getArea_name_list() {
        return area_name_list;
    }

    public void setArea_name_list(String area_name_list) {
        this.area_name_list = area_name_list;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getYear_work_name() {
        return year_work_name;
    }

    public void setYear_work_name(String year_work_name) {
        this.year_work_name = year_work_name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getEducation_name() {
        return education_name;
    }

    public void setEducation_name(String education_name) {
        this.education_name = education_name;
    }

    public String getSex_name() {
        return sex_name;
    }

    public void setSex_name(String sex_name) {
        this.sex_name = sex_name;
    }
}
