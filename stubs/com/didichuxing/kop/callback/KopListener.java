/* Stand-in for the KOP gateway client SDK (an outside library that no registry serves): plain HTTP through OkHttp. */
package com.didichuxing.kop.callback;

/** Hears how each gateway call ended. */
public interface KopListener {

    void onRequestEnd(String api, int code, long costMillis);
}
