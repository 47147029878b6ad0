package com.didi.hawiinav.core.model.car;

/** The engine's template of the route being followed, as a match result keeps a snapshot of it (the stand-in engine fills in nothing). */
public class RouteTemplate implements Cloneable {
    public RouteTemplate copy() throws CloneNotSupportedException {
        return (RouteTemplate) clone();
    }
}
