package com.didi.sdk.messagecenter.dispatcher;

import android.content.Context;

/** Sees a vendor push message before the message centre's observers; proceeds to hand it on. */
public interface Interceptor {
    void intercept(Chain chain);

    interface Chain {
        Context getContext();

        InterceptedMessage getMessage();

        void proceed(InterceptedMessage message);
    }
}
