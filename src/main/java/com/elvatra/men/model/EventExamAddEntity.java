/*
 * Carries an exam id and an int position as public mutable fields.
 */
package com.elvatra.men.model;

public class EventExamAddEntity {
    public EventExamAddEntity() {
    }

    public String id;
    public int pos;
}
