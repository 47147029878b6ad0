/* Stand-in for the in-house map SDK: thrown when the current map vendor lacks an API. */
package com.didi.common.map.model.throwable;

public class MapNotExistApiException extends Exception {
    public MapNotExistApiException(String message) {
        super(message);
    }
}
