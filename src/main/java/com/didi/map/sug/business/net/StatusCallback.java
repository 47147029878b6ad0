/*
 * Callback pair for status reporting: onResult carries a completion flag, and onFinished takes no
 * argument.
 */
package com.didi.map.sug.business.net;

public interface StatusCallback {
    void onResult(boolean complete);

    void onFinished();
}
