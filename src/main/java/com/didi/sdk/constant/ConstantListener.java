package com.didi.sdk.constant;

/**
 * Gives the ids of the app's businesses; a cache's name starts with one of them.
 */
public interface ConstantListener {
    String[] getBusinessIds();
}
