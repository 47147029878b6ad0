/*
 * Declares the RPC interface that uploads a face video as a multipart form, and a factory that
 * builds a client for it. Every call passes through the BizAccessInterceptor and
 * SignerRpcInterceptor named on the interface. The body is written by MultipartSerializer, and the
 * reply is parsed with Gson and handed to the callback on the main thread. VideoUploader asks the
 * factory for a new service on each upload.
 */
package com.didi.security.diface.upload;

import android.content.Context;

import com.didi.safety.onesdk.core.OneSdk;
import com.didi.security.diface.constant.DiFaceConstants;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.RpcResultCallback;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.io.File;

@Interception(
        value = {BizAccessInterceptor.class, SignerRpcInterceptor.class}
)
public interface FaceUploadService extends RpcService {

    // Each create call builds a new RpcClient from the given context; no client is kept between
    // calls.
    class FaceUploadServiceFactory {

        public static FaceUploadService create(Context context) {
            RpcClient client = new RpcClient(context);
            // The endpoint is the shared base URL plus the universal video path, passed through
            // OneSdk.getUrl before use.
            return client.create(FaceUploadService.class,
                    OneSdk.getUrl(DiFaceConstants.BASE_URL +
                            "/dd_face_upload_universal_video"));
        }
    }

    // The five body parameters become form parts named token, bizCode, sessionId, video and extra,
    // with the File sent as the video part.
    @ContentType(
            value = "multipart/form-data"
    )
    @Serialization(
            value = MultipartSerializer.class
    )
    @Deserialization(
            value = GsonDeserializer.class
    )
    void uploadVideo(
            @BodyParameter("token")
            String token,
            @BodyParameter("bizCode")
            String bizCode,
            @BodyParameter("sessionId")
            String sessionId,
            @BodyParameter("video")
            File video,
            @BodyParameter("extra")
            String extra,
            @TargetThread(
                    value = ThreadType.MAIN
            )
            RpcResultCallback<NewBaseResult<ResultNothing>, ResultNothing> callback
    );
}
