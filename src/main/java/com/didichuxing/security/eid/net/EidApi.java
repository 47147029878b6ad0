package com.didichuxing.security.eid.net;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.gson.twohundredfortyoneogcycoj;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyoneevvjgex;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyoneiedekmsm;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyoneryvhm;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyonetbfau;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyoneyjygwu;
import com.didichuxing.foundation.rpc.twohundredfortyonelyeljvfz;
import com.didichuxing.foundation.twohundredfortyonegpkjjra.twohundredfortyonexdcvq;
import com.didichuxing.security.eid.bean.EidSessionIdParam;
import com.didichuxing.security.eid.bean.GuideParam;
import com.didichuxing.security.eid.bean.GuideResult;
import com.didichuxing.security.eid.bean.RecordParam;
import com.didichuxing.security.eid.bean.SessionIdResult;

import java.util.Map;

/**
 * Every request in this interface goes through BizAccessInterceptor.
 */
@twohundredfortyoneryvhm(twohundredfortyonegpkjjra = BizAccessInterceptor.class)
public interface EidApi extends twohundredfortyonelyeljvfz {

    /**
     * Requests a session id; the body is sessionIdParam sent as JSON, and params are passed
     * through the second annotated argument.
     */
    @com.didichuxing.foundation.net.rpc.http.twohundredfortyonegpkjjra.twohundredfortyoneryvhm(twohundredfortyonegpkjjra = "application/json")
    @twohundredfortyoneiedekmsm(twohundredfortyonegpkjjra = twohundredfortyoneogcycoj.class)
    @twohundredfortyonetbfau(twohundredfortyonegpkjjra = "/sec/risk-gateway/common/dd_eid_apply_sessionid")
    @com.didichuxing.foundation.rpc.annotation.twohundredfortyonenrgmigl_2(twohundredfortyonegpkjjra = com.didichuxing.foundation.gson.twohundredfortyonegpkjjra_2.class)
    Object applySessionId(
            @com.didichuxing.foundation.rpc.annotation.twohundredfortyonegpkjjra_2(twohundredfortyonegpkjjra = "") EidSessionIdParam sessionIdParam,
            @twohundredfortyoneyjygwu(twohundredfortyonegpkjjra = "") Map<String, Object> params,
            @twohundredfortyoneevvjgex(twohundredfortyonegpkjjra = ThreadType.MAIN) twohundredfortyonelyeljvfz.twohundredfortyonegpkjjra_2<SessionIdResult> callback
    );

    /**
     * Fetches guide data for the same flow; the result arrives as GuideResult on the main thread.
     */
    @com.didichuxing.foundation.net.rpc.http.twohundredfortyonegpkjjra.twohundredfortyoneryvhm(twohundredfortyonegpkjjra = "application/json")
    @twohundredfortyoneiedekmsm(twohundredfortyonegpkjjra = twohundredfortyoneogcycoj.class)
    @twohundredfortyonetbfau(twohundredfortyonegpkjjra = "/sec/risk-gateway/common/dd_eid_guide")
    @com.didichuxing.foundation.rpc.annotation.twohundredfortyonenrgmigl_2(twohundredfortyonegpkjjra = com.didichuxing.foundation.gson.twohundredfortyonegpkjjra_2.class)
    Object guide(
            @com.didichuxing.foundation.rpc.annotation.twohundredfortyonegpkjjra_2(twohundredfortyonegpkjjra = "") GuideParam guideParam,
            @twohundredfortyoneyjygwu(twohundredfortyonegpkjjra = "") Map<String, Object> params,
            @twohundredfortyoneevvjgex(twohundredfortyonegpkjjra = ThreadType.MAIN) twohundredfortyonelyeljvfz.twohundredfortyonegpkjjra_2<GuideResult> callback
    );

    /**
     * Uploads a record; unlike the other two calls, this response uses a different deserializer
     * and is delivered as a raw String.
     */
    @com.didichuxing.foundation.net.rpc.http.twohundredfortyonegpkjjra.twohundredfortyoneryvhm(twohundredfortyonegpkjjra = "application/json")
    @twohundredfortyoneiedekmsm(twohundredfortyonegpkjjra = twohundredfortyoneogcycoj.class)
    @twohundredfortyonetbfau(twohundredfortyonegpkjjra = "/sec/risk-gateway/common/dd_eid_record")
    @com.didichuxing.foundation.rpc.annotation.twohundredfortyonenrgmigl_2(twohundredfortyonegpkjjra = twohundredfortyonexdcvq.class)
    Object uploadRecord(
            @com.didichuxing.foundation.rpc.annotation.twohundredfortyonegpkjjra_2(twohundredfortyonegpkjjra = "") RecordParam recordParam,
            @twohundredfortyoneyjygwu(twohundredfortyonegpkjjra = "") Map<String, Object> params,
            @twohundredfortyoneevvjgex(twohundredfortyonegpkjjra = ThreadType.MAIN) twohundredfortyonelyeljvfz.twohundredfortyonegpkjjra_2<String> callback
    );

}
