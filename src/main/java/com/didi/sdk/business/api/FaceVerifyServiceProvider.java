package com.didi.sdk.business.api;

import android.text.TextUtils;

/**
 * What a face check is started with and what it gives back: the driver's own face (DiFace) or the
 * car's (GreatWall).
 */
public interface FaceVerifyServiceProvider {

    /** A check of the driver's face within a verification session. */
    class FaceSetupParams {
        public int bizCode;
        public String sessionId;
        /** The token to check with; the driver's own token when empty. */
        public String accessToken;
        public String extraInfo;
        public String guideNotesTitle;
        public String guideNotesContent;

        /** A check needs its scene (biz code) and its session. */
        public boolean isIllegal() {
            return bizCode <= 0 || TextUtils.isEmpty(sessionId);
        }
    }

    /** A check of the car's face. */
    class CarFaceSetupParams {
        public int bizCode;
        public String token;
        public String greatId;
    }

    class UserFaceVerifyResult {
        public boolean verifySuccess;
        public String data;
        public int resultCode;
        public int subCode;
        public String resultMessage;
    }

    interface UserFaceVerifyCallback {
        /** result: null when the check gave nothing. */
        void onResult(UserFaceVerifyResult result);
    }

    interface CarFaceVerifyCallback {
        void onResult(int errno);
    }
}
