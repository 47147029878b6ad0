/*
 * Static helpers that take a MapNotExistApiException; suppress returns without acting on it.
 */
package com.didi.common.map.overlay;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public class MapExceptions {

    public static void suppress(MapNotExistApiException e) {
    }

    public static void rethrow(MapNotExistApiException e) throws MapNotExistApiException {
    }
}
