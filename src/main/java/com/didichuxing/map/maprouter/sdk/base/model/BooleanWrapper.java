/*
 * Holds one boolean, set only through the constructor and read back unchanged.
 */
package com.didichuxing.map.maprouter.sdk.base.model;

public class BooleanWrapper {
    private boolean value;

    public BooleanWrapper(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
