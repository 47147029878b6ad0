package com.didi.trackupload.sdk;

import android.content.Context;

import com.didi.sdk.business.api.UserSession;

/**
 * Entry of the track-upload SDK: keeps the application context and the parameters given at init,
 * which the upload helpers read (the user id comes from the signed-in session).
 */
public class TrackController {

    private static final TrackController INSTANCE = new TrackController();

    private volatile Context context;
    private volatile InitParams initParams = new InitParams();

    public static TrackController getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.initParams = new InitParams();
    }

    public Context getContext() {
        return context;
    }

    public InitParams getInitParams() {
        return initParams;
    }

    /** The parameters of the SDK; the user id is read when asked, so it follows sign-in and sign-out. */
    public static class InitParams {
        public String getUserId() {
            return UserSession.getInstance().getUid();
        }
    }
}
