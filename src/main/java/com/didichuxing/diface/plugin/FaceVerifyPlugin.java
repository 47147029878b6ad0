/*
 * Adapts the DiFace face-verification SDK into a procedure registered under the name "FACE".
 * onCreate copies the Bundle's values into an SDK config and a DiFaceParam, builds a callback that
 * turns each DiFaceResult into a status code plus a JSON object for the procedure listener, and
 * initialises the SDK. onResume then starts verification with the stored param and callback, so
 * onCreate must run first; each onResume call starts DiFace again with the same param.
 */
package com.didichuxing.diface.plugin;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.procedure.Procedure;
import com.didi.greatwall.procedure.ProcedureBase;
import com.didi.greatwall.procedure.ProcedureCallback;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

import org.json.JSONObject;

@ProcedureDeclaration(name = "FACE", value = Procedure.class)
public class FaceVerifyPlugin extends ProcedureBase {

    static final String sceneTag = "FACE";

    /**
     * Set in onCreate and read in onResume; both stay null until onCreate has run.
     */
    private DiFaceParam param;
    private DiFace.FaceCallback callback;

    @Override
    public void onCreate(Context context, Bundle bundle, final ProcedureCallback listener) {
        LogUtils.log("onCreate called, listener======" + listener);
        // Bundle.getBoolean gives false and getString gives null for absent keys, so a bare Bundle
        // builds a non-debug config with a null debug environment.
        DiFaceConfig sdkConfig = new DiFaceConfig.Builder()
                .setContext(context.getApplicationContext())
                .setDebug(bundle.getBoolean("debug"))
                .setDebugEnv(bundle.getString("debugEnv"))
                .build();
        String token = bundle.getString("token");
        // Absent int keys read as 0, for bizCode and colorStyle alike.
        int bizCode = bundle.getInt("bizCode");
        String sessionId = bundle.getString("sessionId");
        String userInfo = bundle.getString("userInfo");
        String faceTipTitle = bundle.getString("data");
        int colorStyle = bundle.getInt("colorStyle");
        // The "note1" and "note2" keys carry the two color hex strings, passed together to
        // setNotes.
        String primaryColorHex = bundle.getString("note1");
        String secondaryColorHex = bundle.getString("note2");
        // Here only, an absent key yields an empty string rather than null.
        String host = bundle.getString("host", "");
        param = new DiFaceParam();
        param.setToken(token);
        param.setBizCode(bizCode);
        param.setSessionId(sessionId);
        param.setUserInfo(userInfo);
        param.setData(faceTipTitle);
        param.setColorStyle(colorStyle);
        param.setNotes(primaryColorHex, secondaryColorHex);
        param.setHost(host);
        param.setCameraPermissionInstructions(bundle.getString("cameraPermissionInstructions"));
        callback = new DiFace.FaceCallback() {
            @Override
            public void onResult(DiFaceResult result) {
                int status = 0;
                // For example, code 42 gives status 0, code 102 gives status 2, and codes such as
                // 101 or 150 give status 1.
                int resultCode = result.getCode();
                // map the face result code to the status reported to the listener
                if (resultCode < 100) {
                    status = 0;
                } else if (resultCode == 102){
                    status = 2;
                } else {
                    status = 1;
                }
                JSONObject retObj = new JSONObject();
                // If a put throws, the error is logged and the listener still gets whatever fields
                // were added before it.
                try {
                    retObj.put("code", resultCode);
                    retObj.put("msg", result.resultCode.getMessage());
                    retObj.put("sessionId", result.getSessionId());
                } catch (Exception e) {
                    LogUtils.logError(e);
                }
                LogUtils.log("final callback called, json====" + retObj);
                // With no listener the result is built and logged but not delivered.
                if (listener != null) {
                    listener.onResult(status, retObj);
                }
            }
        };
        // Only initialises the SDK; verification itself starts in onResume.
        DiFace.init(sdkConfig);
    }

    @Override
    public void onResume() {
        LogUtils.log("onResume called=======");
        DiFace.start(param, callback);
    }

    @Override
    public void onDestroy() {
        LogUtils.log("onDestroy called======");
    }
}
