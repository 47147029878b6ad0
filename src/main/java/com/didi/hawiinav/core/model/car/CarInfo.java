package com.didi.hawiinav.core.model.car;

/**
 * The car a route was planned for, kept with the route data.
 */
public class CarInfo {
    /** The car's model code, as the junction-model (MJO) resources are keyed. */
    public String code = "";

    public String getCode() {
        return code;
    }
}
