package com.didi.sdk.foundation.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.FaceVerifyServiceProvider;
import com.didi.sdk.business.api.UserSession;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceVerifyHelperTest {

    @Test
    public void anInvalidTokenIsReportedWithItsCodesAndLogsTheDriverOut() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, "t-1").commit();
        FaceVerifyServiceProvider.FaceSetupParams params = new FaceVerifyServiceProvider.FaceSetupParams();
        params.bizCode = 7;
        params.sessionId = "s-1";
        assertFalse(FaceVerifyHelper.INSTANCE.isIllegalParams(params));

        FaceVerifyServiceProvider.UserFaceVerifyResult[] got = new FaceVerifyServiceProvider.UserFaceVerifyResult[1];
        DiFace.setNextResult(DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE);
        FaceVerifyHelper.INSTANCE.startUserFaceVerify(params, result -> got[0] = result);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(got[0]);
        assertFalse(got[0].verifySuccess);
        assertEquals(3, got[0].resultCode);
        assertEquals(100001, got[0].subCode);
        assertTrue(FaceVerifyHelper.INSTANCE.isTokenError(got[0]));
        assertTrue(UserSession.getInstance().isLogin());

        DiFace.setNextResult(DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE);
        DiFaceParam param = new DiFaceParam();
        param.setSessionId("s-1");
        DiFace.start(param, new VerifyResultListener(params, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserSession.getInstance().isLogin());
    }
}
