package com.elvatra.men.model;

/**
 * EventBus message: a type code and an optional payload (a PostDerailsEntity floor or a name).
 */
public class EventEntity {
    private int type;
    private Object object;

    public EventEntity(int type) {
        this.type = type;
    }

    public EventEntity(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
