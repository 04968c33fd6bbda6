/*
 * Models one exam question together with its answer options. It holds string ids linking it to a
 * class, type, paper, activity, category and process, plus the topic, title, question text, sort,
 * points, image, counts and schedule. Its answer options sit in a list of the nested static
 * AnswerListEntity. Both the question and each option use key_id as the xUtils id column "id".
 * Most values are kept as raw strings. Only getIs_favorite interprets one, turning "1" into true.
 * A few fields are declared below their accessors, which does not change how Java or the libraries
 * see them.
 */
package com.elvatra.men.model;

import java.util.List;

import org.xutils.db.annotation.Column;

public class SubjectEntity {
    /**
     * A separate string on the question, not on any answer option; no method here reads or
     * compares it.
     */
    private String thisAnswer;

    public String getThisAnswer() {
        return thisAnswer;
    }

    public void setThisAnswer(String thisAnswer) {
        this.thisAnswer = thisAnswer;
    }

    /**
     * xUtils treats key_id as the primary-key column "id".
     */
    @Column(name = "id", isId = true)
    private String key_id;//id
    private String model_id;
    private String add_time;
    private String class_id;
    private String type_id;
    private String paper_id;
    private String activity_id;
    private String topic;
    private String title;
    private String qustion;
    private String sort;
    private String points;
    private String title_img;
    private String is_favorite;
    private String title_count;
    private int schedule;
    private String schedule_msg;

    private String category_id;
    private String category_number_msg;

    /**
     * Null until set. The getter returns this same list object, not a copy, so changes made
     * through it also change this entity.
     */
    private List<AnswerListEntity> answer_list;

    private String unique;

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

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQustion() {
        return qustion;
    }

    public void setQustion(String qustion) {
        this.qustion = qustion;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    /**
     * True only when is_favorite equals "1". A "0" or any other string gives false. A null value
     * throws a NullPointerException inside the try, and that also yields false.
     */
    public boolean getIs_favorite() {
        boolean b = false;
        try{
            b = is_favorite.equals("1");
        }catch (Exception ex){}
        return b;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }


    /**
     * Unlike most fields here, the category number is an int, with a separate category_number_msg
     * string beside it.
     */
    public int getCategory_number() {
        return category_number;
    }

    public void setCategory_number(int category_number) {
        this.category_number = category_number;
    }

    /**
     * Declared after its accessors; field order inside a class does not affect access or mapping
     * by name.
     */
    private int category_number;
    public String getCategory_number_msg() {
        return category_number_msg;
    }
    public void setCategory_number_msg(String category_number_msg) {
        this.category_number_msg = category_number_msg;
    }
    public String getTitle_count() {
        return title_count;
    }

    public void setTitle_count(String title_count) {
        this.title_count = title_count;
    }
    public String getCategory_id() {
        return category_id;
    }
    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
    public List<AnswerListEntity> getAnswer_list() {
        return answer_list;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show up here.
     */
    public void setAnswer_list(List<AnswerListEntity> answer_list) {
        this.answer_list = answer_list;
    }
    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }
    /**
     * The int schedule and the schedule_msg string are set independently; neither is derived from
     * the other.
     */
    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public String getSchedule_msg() {
        return schedule_msg;
    }

    public void setSchedule_msg(String schedule_msg) {
        this.schedule_msg = schedule_msg;
    }

    public String getProcess_id() {
        return process_id;
    }

    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }

    /**
     * Also declared below its accessors, which still compiles because field order does not matter
     * in Java.
     */
    private String process_id;

    /**
     * Static nested, so it holds no reference to an enclosing SubjectEntity and can be built on
     * its own. Its key_id is likewise the xUtils id column "id".
     */
    public static class AnswerListEntity {
        @Column(name = "id", isId = true)
        private String key_id;//id
        private String model_id;
        private String add_time;
        private String title_id;
        private String anser_num;
        private String answer_title;
        /**
         * The is_true flag is a raw string, with a separate is_true_name string beside it; this
         * class compares neither one.
         */
        private String is_true;
        private String answer_pasing;
        private String is_true_name;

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

        public String getTitle_id() {
            return title_id;
        }

        public void setTitle_id(String title_id) {
            this.title_id = title_id;
        }

        public String getAnser_num() {
            return anser_num;
        }

        public void setAnser_num(String anser_num) {
            this.anser_num = anser_num;
        }

        public String getAnswer_title() {
            return answer_title;
        }

        public void setAnswer_title(String answer_title) {
            this.answer_title = answer_title;
        }

        public String getIs_true() {
            return is_true;
        }

        public void setIs_true(String is_true) {
            this.is_true = is_true;
        }

        public String getAnswer_pasing() {
            return answer_pasing;
        }

        public void setAnswer_pasing(String answer_pasing) {
            this.answer_pasing = answer_pasing;
        }

        public String getIs_true_name() {
            return is_true_name;
        }

        public void setIs_true_name(String is_true_name) {
            this.is_true_name = is_true_name;
        }
    }


}
