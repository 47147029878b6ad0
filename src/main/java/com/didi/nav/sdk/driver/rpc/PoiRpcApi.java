/*
 * Declares the end-of-park-line reporting call that PoiRpcClient hands to the RPC framework
 * through getServiceClass, so that rpcClient.create in BaseRpcClient can build the service it
 * calls. The full request path joins the endpoint from getBaseUrl, the interface prefix and the
 * method's own path.
 */
package com.didi.nav.sdk.driver.rpc;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.nav.sdk.driver.data.parkline.EndParkLineResult;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.CallbackThread;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Header;
import com.didichuxing.foundation.rpc.annotation.Interceptor;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Query;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transport;

import java.util.Map;

/**
 * Every call is sent through RootCATransporter and rewritten by UrlRpcInterceptorV2, under the
 * "/mapapi" path prefix.
 */
@Transport(transporter = RootCATransporter.class)
@Interceptor(value = UrlRpcInterceptorV2.class)
@Path(value = "/mapapi")
public interface PoiRpcApi extends com.didichuxing.foundation.rpc.RpcService {

    /**
     * Sends a POST to /endparkline with a form-serialised request, and parses the response with
     * Gson into EndParkLineResult. The result is delivered to cb on the main thread, so the
     * callback must not block.
     */
    @Post
    @Serialization(value = FormSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    @Path(value = "/endparkline")
    void reportEndParkLine(@Query(value = "") Map<String, Object> param,
                           @Header(value = "") Map<String, Object> header,
                           @CallbackThread(value = ThreadType.MAIN) RpcService.RpcMarker<EndParkLineResult> cb);

}
