/*
 * Declares an empty class whose only member is a public no-argument constructor.
 */
package com.elvatra.men.model;

public class SelectEntity {

    public SelectEntity() {
    }
}
