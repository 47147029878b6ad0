/* Stand-in for the KOP gateway client SDK (an outside library that no registry serves): plain HTTP through OkHttp. */
package com.didichuxing.kop.callback;

/** The answer of one gateway call. */
public interface KopCallback<T> {

    void onSuccess(T result);

    /** code is the HTTP status, or -1 when the call did not get an answer. */
    void onFailure(int code, String message);
}
