package com.didi.sdk.store;

/**
 * Callback that receives a result or an error code.
 */
public interface StoreCallback<T> {
    /**
     * Called with the result when the operation succeeds.
     */
    void onSuccess(T result);
    /**
     * Called with an error code instead of a result when the operation fails.
     */
    void onError(int code);

}
