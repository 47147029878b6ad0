package com.didi.safety.onesdk.core;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.SdkResult;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.upload.UploadCallback;
import com.didi.safety.onesdk.upload.UploadService;
import com.didichuxing.alphaonesdk.ModelLoader;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.http.RpcResultCallback;
import com.didichuxing.foundation.rpc.RpcClient;

/**
 * The session's tracking and upload side, there once OneSdk.init has run: uploads captured data
 * and, at the end of a session, reports its exit event.
 */
public class BuryPointBuilder {

    private static final String EXIT_EVENT_ID = "pub_sstg_onesdk_exit";
    private static final String EXIT_EVENT_NAME = "onesdk exit";
    private static final String ERROR_EVENT_ID = "pub_sstg_onesdk_error";
    private static final String ERROR_EVENT_NAME = "onesdk error";
    private static final String MODEL_EVENT_ID = "pub_sstg_onesdk_model";
    private static final String MODEL_EVENT_NAME = "onesdk model";

    /** The version of the detection model that loaded last; 0 until one has. */
    private int modelVersion;

    private static volatile BuryPointBuilder instance;

    /** Null until OneSdk.init has given the SDK its context. */
    public static BuryPointBuilder getInstance() {
        if (instance == null && OneSdk.getAppContext() != null) {
            synchronized (BuryPointBuilder.class) {
                if (instance == null) {
                    instance = new BuryPointBuilder();
                }
            }
        }
        return instance;
    }

    public static String getErrorEventId() {
        return ERROR_EVENT_ID;
    }

    public static String getErrorEventName() {
        return ERROR_EVENT_NAME;
    }

    /** Sends data as piece id (file type ext) of the current session; the callback hears SUCCESS or the server's error. */
    public void uploadData(byte[] data, int id, String ext, final UploadCallback callback) {
        OneSdkParam param = OneSdk.getParam();
        UploadService service = new RpcClient(OneSdk.getAppContext())
                .create(UploadService.class, OneSdk.getUrl(UploadService.PATH));
        service.uploadData(param == null ? null : param.token, param == null ? null : String.valueOf(param.bizCode),
                param == null ? null : param.oneId, String.valueOf(id), ext, data,
                new RpcResultCallback<NewBaseResult<ResultNothing>, ResultNothing>() {
                    @Override
                    protected void onSuccess(ResultNothing result, int errno, String message) {
                        callback.onComplete(SdkResult.SUCCESS);
                    }

                    @Override
                    protected void onFailed(int errno, String errmsg) {
                        callback.onComplete(new SdkResult(errno, errmsg));
                    }
                });
    }

    /** Reports the session's exit event. */
    public void flush() {
        new BuryPoint(sessionIds()).report(EXIT_EVENT_ID, EXIT_EVENT_NAME);
    }

    private static BuryPoint.Builder sessionIds() {
        BuryPoint.Builder builder = new BuryPoint.Builder();
        OneSdkParam param = OneSdk.getParam();
        if (param != null) {
            builder.oneId = param.oneId;
            builder.token = param.token;
            builder.bizCode = param.bizCode;
            builder.cardArray = param.cardArray;
        }
        return builder;
    }

    /** Asks the detection engine for the model of modelType; callback hears its code (100000 is loaded). */
    public static void loadModel(BuryPointBuilder builder, int modelType, ModelLoader.LoadCallback callback) {
        ModelLoader.load(modelType, callback);
    }

    /** Ends the session that builder tracks with result. */
    public static void finish(BuryPointBuilder builder, SdkResult result) {
        OneSdk.finish(result);
    }

    /** Reports how loading a model went: the model event when it loaded, else its error code. */
    public void onLoadResult(boolean loaded, int modelType, int code, String errorMessage) {
        BuryPoint buryPoint = new BuryPoint(sessionIds());
        if (loaded) {
            buryPoint.report(MODEL_EVENT_ID, MODEL_EVENT_NAME);
        } else {
            buryPoint.report(code);
        }
    }

    public void handleLoaded(int modelVersion) {
        this.modelVersion = modelVersion;
    }
}
