package com.peltelin.driver.home.model;

/**
 * A section of the home page with its display order and title.
 */
public interface HomeItem {

    Object getPayload();

    int getPriority();

    String getDisplayTitle();
}
