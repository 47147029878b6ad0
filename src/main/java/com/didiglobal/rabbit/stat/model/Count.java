/*
 * Mutable long counter that starts at zero unless given a value.
 */
package com.didiglobal.rabbit.stat.model;

public class Count {
    public long count;

    public Count() {
    }

    public Count(long count) {
        this.count = count;
    }
}
