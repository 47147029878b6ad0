/*
 * Holds one boolean set by the constructor, which always replaces the false initializer.
 */
package com.didichuxing.map.maprouter.sdk.base.model;

public class BooleanData {
    private boolean value = false;


    public BooleanData(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

}
