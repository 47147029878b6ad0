/*
 * Declares four gateway endpoints as an RPC service interface, which RiskApiProvider turns into a
 * client rooted at ApiUrls.getGatewayUrl(). Annotations fix each call's path, content type and
 * serializers. Every method takes an extraJsonObj string. Results arrive on the main thread
 * through an RpcResultCallback typed with a NewBaseResult wrapper and its payload type.
 */
package com.didichuxing.divideo.http;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.http.RpcResultCallback;
import com.didichuxing.dfbasesdk.http.MultipartSerializer;
import com.didichuxing.divideo.http.data.InitConfig;
import com.didichuxing.divideo.http.data.UploadPathResult;
import com.didichuxing.divideo.http.data.ViewUploadResult;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Parameter;
import com.didichuxing.foundation.rpc.annotation.ParameterObject;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.RequestType;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public interface RiskApi extends RpcService {

    /**
     * Sends the image part, the video file and the extra JSON string as a multipart form, using
     * MultipartSerializer and the boundary fixed in the content type; the response is read with
     * Gson as a ViewUploadResult.
     */
    @ContentType("multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
    @Serialization(MultipartSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/risk_god_video_upload")
    void uploadVideo(@Parameter("img") MultipartSerializer.ImagePart image,
                     @Parameter("video") File video,
                     @Parameter("extraJsonObj") String extraJsonObj,
                     @TargetThread(ThreadType.MAIN) RpcResultCallback<NewBaseResult<ViewUploadResult>, ViewUploadResult> callback);


    /**
     * A JSON request serialized with Gson; the reply is deserialized into InitConfig.
     */
    @ContentType("application/json")
    @RequestType(2)
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/risk_god_video_init_config")
    void getInitConfig(@Parameter(value = "extraJsonObj") String extraJsonObj,
                       @TargetThread(ThreadType.MAIN) RpcResultCallback<NewBaseResult<InitConfig>, InitConfig> callback);

    /**
     * Sends a namespace and an array of keys in one request; the reply payload is left as an
     * untyped HashMap.
     */
    @ContentType("application/json")
    @RequestType(2)
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/risk_doorbolt_getDownloadUrlBatch")
    void getDownloadUrlBatch(@Parameter(value = "ns") String namespace,
                             @Parameter(value = "keys") String[] paths,
                             @Parameter(value = "extraJsonObj") String extraJsonObj,
                             @TargetThread(ThreadType.MAIN) RpcResultCallback<NewBaseResult<HashMap>, HashMap> callback);

    /**
     * The caller-built map goes in through ParameterObject instead of separate Parameter entries,
     * next to extraJsonObj; the reply is an UploadPathResult.
     */
    @ContentType("application/json")
    @RequestType(2)
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/risk_god_video_getUploadAndGetUrl")
    void getUploadAndGetUrl( @ParameterObject("") Map<String, Object> requestBodyMap,
                             @Parameter(value = "extraJsonObj") String extraJsonObj,
                             @TargetThread(ThreadType.MAIN) RpcResultCallback<NewBaseResult<UploadPathResult>, UploadPathResult> callback);
}
