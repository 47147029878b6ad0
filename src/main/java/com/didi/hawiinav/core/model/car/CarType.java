package com.didi.hawiinav.core.model.car;

/** The kind of car a route is planned for. */
public final class CarType {

    /** An ordinary passenger car. */
    public static final int DEFAULT = 0;

    private CarType() {
    }
}
