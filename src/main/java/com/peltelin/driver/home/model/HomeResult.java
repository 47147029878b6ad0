/*
 * Common shape of a result: a numeric code, a message and an untyped payload.
 */
package com.peltelin.driver.home.model;

public interface HomeResult {
    int getCode();

    String getMessage();


    Object getPayload();
}
