/*
 * Groups string card keys with KeyDef, a marker annotation that has no elements.
 */
package com.didi.map.element.card.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CardKeyType {

    public static final String DEPARTURE_REC_TYPE = "departure_rec_type";
    public static final String STATION_ENTRANCE_TYPE = "station_entrance_type";
    /**
     * SOURCE retention drops KeyDef after compiling, so it cannot be read at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KeyDef {
    }
}
