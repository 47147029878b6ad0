/*
 * Holds a tag text, an estimate, a priority and a note; only priority has a setter.
 */
package com.didi.hawiinav.route.data;

public class RouteMeta {
    protected String tagText = "";
    protected int estimate;
    protected int priority;
    public String note = "";

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
