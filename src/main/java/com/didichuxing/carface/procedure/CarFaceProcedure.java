/*
 * Connects the car-face SDK to the procedure framework. onCreate reads settings from the Bundle,
 * initializes the SDK, builds the capture parameters, and prepares a listener that turns each SDK
 * result into a status and a JSON payload for the caller's callback. start then launches the SDK
 * with the stored parameters and listener, so onCreate must run first. Any Throwable during setup
 * is reported to the callback as status 4 with no payload.
 */
package com.didichuxing.carface.procedure;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.procedure.ProcedureBase;
import com.didi.greatwall.procedure.ProcedureCallback;
import com.didi.greatwall.procedure.Procedure;
import com.didichuxing.carface.CarFaceSdk;
import com.didichuxing.carface.CarFaceSdkConfig;
import com.didichuxing.carface.DiCarFaceParameters;
import com.didichuxing.carface.DiCarFaceResult;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

import org.json.JSONObject;

/**
 * Registers this class as a Procedure implementation under the name held in procedureName.
 */
@ProcedureDeclaration(name = CarFaceProcedure.procedureName, value = Procedure.class)
public class CarFaceProcedure extends ProcedureBase {

    // procedure name
    public static final String procedureName = "CARFACE_SDK_PROCEDURE";

    /**
     * Both fields are set only by onCreate; if setup fails or has not run, start passes whatever
     * they hold, possibly null.
     */
    CarFaceSdk.CarFaceSdkListener listener;
    DiCarFaceParameters parameters;

    @Override
    public void start() {
        // Relies on onCreate having stored the parameters and listener beforehand.
        CarFaceSdk.start(parameters, listener);
    }

    @Override
    public void onCreate(Context context, Bundle params, final ProcedureCallback callback) {
        try {
            // Bundle getters return false for a missing "debug" key and null for missing string
            // keys, so absent settings reach the builders as false or null.
            CarFaceSdkConfig config = new CarFaceSdkConfig.CarFaceSdkConfigBuilder()
                    .setContext(context)
                    .setDebug(params.getBoolean("debug"))
                    .setDebugEnv(params.getString("debugEnv"))
                    .setHost(params.getString("host"))
                    .build();
            // The SDK is initialized here, before its parameters are built and before start can
            // call it.
            CarFaceSdk.init(config);

            // This local shadows the field of the same name; it is copied into the field only
            // after the listener is created.
            DiCarFaceParameters parameters = new DiCarFaceParameters.DiCarFaceParametersBuilder()
                    .setSessionId(params.getString("sessionId"))
                    .setData(params.getString("data"))
                    .setCameraPermissionInstructions(params.getString("cameraPermissionInstructions"))
                    .setToken(params.getString("token"))
                    .build();

            listener = new CarFaceSdk.CarFaceSdkListener() {
                @Override
                public void onResult(DiCarFaceResult result) {
                    // Worked examples: code 99 gives status 0, 100 gives 1, 101 gives 1, and 102
                    // gives 2.
                    int code = result.getCode();
                    // codes below 100 map to 0, code 102 maps to 2, any other code maps to 1
                    int status = code < 100 ? 0 : code == 102 ? 2 : 1;
                    JSONObject json = new JSONObject();
                    // If a put fails, the error is logged and the callback still runs with
                    // whatever fields were added.
                    try {
                        json.put("code", code);
                        json.put("msg", result.getMsg());
                    } catch (Exception e) {
                        LogUtils.log(e);
                    }
                    LogUtils.log("car face", "final callback called, json====" + json);
                    // send final code back to the caller
                    if (callback != null)
                        callback.onResult(status, json);
                }
            };
            this.parameters = parameters;

        } catch (Throwable e) {
            // Catching Throwable means errors as well as exceptions from config, init or builders
            // end up here.
            e.printStackTrace();
            if (callback != null)
                callback.onResult(4, null);
            LogUtils.log("car face", "onCreate called======", e);
        }
    }

    @Override
    public void onDestroy() {
        // Only logs; the SDK is not released and the fields are not cleared here.
        LogUtils.log("car face", "onDestroy called======");
    }
}
