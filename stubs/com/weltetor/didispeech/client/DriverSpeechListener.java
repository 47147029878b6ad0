/* Stand-in for the in-house speech SDK: what a recognition session reports (1001 ready, 1006 partial
 * result, 1007 final result) and its errors. */
package com.weltetor.didispeech.client;

import android.content.Intent;

public abstract class DriverSpeechListener {
    public abstract void onEventStatusChange(int status, Object result);

    public abstract void onError(int errCode, Object additional);

    /** The session's settings (robot id, app parameters) sent with the recognition request. */
    public Intent configCallBack() {
        return new Intent();
    }
}
