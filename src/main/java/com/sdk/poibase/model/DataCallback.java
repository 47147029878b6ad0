package com.sdk.poibase.model;

import java.io.IOException;

/**
 * Result of one POI request: the parsed body, or the IO failure that stopped it.
 */
public interface DataCallback<T> {

    void onSuccess(T data);

    void onFailure(IOException e);
}
