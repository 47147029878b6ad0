package com.didi.unifylogin.listener;

import android.app.Activity;

/**
 * Stand-in for the sign-in SDK's listener types.
 */
public final class LoginListeners {
    private LoginListeners() {
    }

    public interface UpdatePhoneListener {
        void onSuccess(Activity activity);

        void onFailure();
    }

    public interface UpdatePasswordListener {
        void onSuccess(Activity activity);

        void onFailure();
    }

    public interface LoginListener {
        void onSuccess(Activity activity, String token);
    }

    /** The account's e-mail: status 1 is activated, timestamp (seconds) is when. */
    public interface EmailListener {
        void onSuccess(int status, long timestamp);

        void onFailure();
    }
}
