package com.didi.map.sdk.assistant.orange;

import com.didi.map.sdk.assistant.WakeupInfo;

/** A voice service that the host creates for a session (see ServiceProvider). */
public interface OrangeCallback {

    /** Where the service's chat goes. */
    interface ChatListener {
        /** The assistant was woken; true when the page took the wake-up. */
        boolean onWakeup(boolean isSameWakeupAndSum, WakeupInfo info);

        void onWakeupStateChanged(boolean isSameWakeupAndSum);

        void onDismiss();

        String getPageId();

        void onFollowOpenChanged(boolean followOpen);
    }

    void onStart(ChatListener chatListener);

    void onDestroy();
}
