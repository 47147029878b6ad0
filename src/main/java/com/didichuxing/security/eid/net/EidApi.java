/*
 * Declares a remote service with three gateway calls whose requests and replies the shared RPC
 * framework builds from the annotations. Each call sends a JSON body serialized with Gson, passes
 * a separate parameter map, and delivers its result to a callback on the main thread. The
 * interface-level interceptor applies to all three calls. The first two replies are parsed from
 * JSON into typed results; the third reply is handed over as a raw string.
 */
package com.didichuxing.security.eid.net;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Parameter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.security.eid.bean.EidSessionIdParam;
import com.didichuxing.security.eid.bean.GuideParam;
import com.didichuxing.security.eid.bean.GuideResult;
import com.didichuxing.security.eid.bean.RecordParam;
import com.didichuxing.security.eid.bean.SessionIdResult;

import java.util.Map;

/**
 * Every method declared here passes through BizAccessInterceptor, so changes there affect all
 * three calls.
 */
@Interception(value = BizAccessInterceptor.class)
public interface EidApi extends RpcService {

    /**
     * Sends the session-id request body as JSON and parses the reply into SessionIdResult.
     */
    @com.didichuxing.foundation.net.rpc.http.annotation.ContentType(value = "application/json")
    @Serialization(value = GsonSerializer.class)
    @Path(value = "/sec/risk-gateway/common/dd_eid_apply_sessionid")
    @Deserialization(value = com.didichuxing.foundation.gson.GsonDeserializer.class)
    Object applySessionId(
            @BodyParameter(value = "") EidSessionIdParam sessionIdParam,
            @Parameter(value = "") Map<String, Object> params,
            @TargetThread(value = ThreadType.MAIN) RpcService.Callback<SessionIdResult> callback
    );

    /**
     * Same request shape as applySessionId but on the guide path, with the reply parsed into
     * GuideResult.
     */
    @com.didichuxing.foundation.net.rpc.http.annotation.ContentType(value = "application/json")
    @Serialization(value = GsonSerializer.class)
    @Path(value = "/sec/risk-gateway/common/dd_eid_guide")
    @Deserialization(value = com.didichuxing.foundation.gson.GsonDeserializer.class)
    Object guide(
            @BodyParameter(value = "") GuideParam guideParam,
            @Parameter(value = "") Map<String, Object> params,
            @TargetThread(value = ThreadType.MAIN) RpcService.Callback<GuideResult> callback
    );

    /**
     * Uses StringDeserializer rather than Gson, so the callback receives the reply body unparsed.
     */
    @com.didichuxing.foundation.net.rpc.http.annotation.ContentType(value = "application/json")
    @Serialization(value = GsonSerializer.class)
    @Path(value = "/sec/risk-gateway/common/dd_eid_record")
    @Deserialization(value = StringDeserializer.class)
    Object uploadRecord(
            @BodyParameter(value = "") RecordParam recordParam,
            @Parameter(value = "") Map<String, Object> params,
            @TargetThread(value = ThreadType.MAIN) RpcService.Callback<String> callback
    );

}
