package com.didi.safety.onesdk.upload;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.RpcResultCallback;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

/** Uploads one piece of a session's captured data (OneSdk.uploadData) as a file part. */
@Interception(value = {BizAccessInterceptor.class, SignerRpcInterceptor.class})
public interface UploadService extends RpcService {

    String PATH = "sec/risk-gateway/common/dd_onesdk_upload_data";

    @ContentType(value = "multipart/form-data")
    @Serialization(value = MultipartSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    void uploadData(
            @BodyParameter("token") String token,
            @BodyParameter("bizCode") String bizCode,
            @BodyParameter("sessionId") String sessionId,
            @BodyParameter("id") String id,
            @BodyParameter("ext") String ext,
            @BodyParameter("data") byte[] data,
            @TargetThread(value = ThreadType.MAIN)
            RpcResultCallback<NewBaseResult<ResultNothing>, ResultNothing> callback);
}
