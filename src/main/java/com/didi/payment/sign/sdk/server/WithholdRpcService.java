package com.didi.payment.sign.sdk.server;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.gson.twohundredfortyoneogcycoj;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyoneevvjgex;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyoneiedekmsm;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyonekvzga;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyoneryvhm;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyonetbfau;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyoneyjygwu;
import com.didichuxing.foundation.rpc.twohundredfortyonelyeljvfz;

import java.util.Map;

/**
 * Every call goes through HeaderInterceptor, uses paths under "/web_wallet/passenger", and is
 * given a 30000L value from the class-level annotation.
 */
@twohundredfortyoneryvhm(twohundredfortyonegpkjjra = HeaderInterceptor.class)
@twohundredfortyonetbfau(twohundredfortyonegpkjjra = "/web_wallet/passenger")
@twohundredfortyonekvzga(twohundredfortyonegpkjjra = 30000L)
public interface WithholdRpcService extends twohundredfortyonelyeljvfz {

    /**
     * Posts the polling query; the result is handed to the marker as a SignStatus, delivered on
     * ThreadType.MAIN.
     */
    @twohundredfortyoneiedekmsm(twohundredfortyonegpkjjra = twohundredfortyoneogcycoj.class)
    @com.didichuxing.foundation.rpc.annotation.twohundredfortyonenrgmigl_2(twohundredfortyonegpkjjra = com.didichuxing.foundation.gson.twohundredfortyonegpkjjra_2.class)
    @twohundredfortyonetbfau(twohundredfortyonegpkjjra = "/withholdPollingQuery")
    Object queryPolling(@twohundredfortyoneyjygwu(twohundredfortyonegpkjjra = "") Map<String,Object> mapParams,
                        @twohundredfortyoneevvjgex(twohundredfortyonegpkjjra = ThreadType.MAIN) twohundredfortyonelyeljvfz.twohundredfortyonegpkjjra_2<SignStatus> signResultRpcMarker);

    /**
     * Posts the sign request and delivers a SignResult on ThreadType.MAIN.
     */
    @twohundredfortyoneiedekmsm(twohundredfortyonegpkjjra = twohundredfortyoneogcycoj.class)
    @com.didichuxing.foundation.rpc.annotation.twohundredfortyonenrgmigl_2(twohundredfortyonegpkjjra = com.didichuxing.foundation.gson.twohundredfortyonegpkjjra_2.class)
    @twohundredfortyonetbfau(twohundredfortyonegpkjjra = "/withholdSign")
    Object sign(@twohundredfortyoneyjygwu(twohundredfortyonegpkjjra = "") Map<String,Object> signParent,
                @twohundredfortyoneevvjgex(twohundredfortyonegpkjjra = ThreadType.MAIN) twohundredfortyonelyeljvfz.twohundredfortyonegpkjjra_2<SignResult> signResultRpcMarker);


    /**
     * Posts the cancel request with the map as its body and delivers a SignCancelResult on
     * ThreadType.MAIN.
     */
    @twohundredfortyoneiedekmsm(twohundredfortyonegpkjjra = twohundredfortyoneogcycoj.class)
    @com.didichuxing.foundation.rpc.annotation.twohundredfortyonenrgmigl_2(twohundredfortyonegpkjjra = com.didichuxing.foundation.gson.twohundredfortyonegpkjjra_2.class)
    @twohundredfortyonetbfau(twohundredfortyonegpkjjra = "/withholdCancel")
    Object cancelSign(@twohundredfortyoneyjygwu(twohundredfortyonegpkjjra = "") Map<String,Object> bindTypeParent,
                      @twohundredfortyoneevvjgex(twohundredfortyonegpkjjra = ThreadType.MAIN) twohundredfortyonelyeljvfz.twohundredfortyonegpkjjra_2<SignCancelResult> cancelSignRpcMarker);

    /**
     * Reads current sign info; it shares the SignStatus result type with queryPolling.
     */
    @twohundredfortyoneiedekmsm(twohundredfortyonegpkjjra = twohundredfortyoneogcycoj.class)
    @com.didichuxing.foundation.rpc.annotation.twohundredfortyonenrgmigl_2(twohundredfortyonegpkjjra = com.didichuxing.foundation.gson.twohundredfortyonegpkjjra_2.class)
    @twohundredfortyonetbfau(twohundredfortyonegpkjjra = "/withholdSignInfo")
    Object querySignInfo(@twohundredfortyoneyjygwu(twohundredfortyonegpkjjra = "") Map<String,Object> withholdSignInfo,
                         @twohundredfortyoneevvjgex(twohundredfortyonegpkjjra = ThreadType.MAIN) twohundredfortyonelyeljvfz.twohundredfortyonegpkjjra_2<SignStatus> signStatusRpcMarker);

}
