/*
 * Declares the POI search RPC endpoints: recommendations, text search and reverse geocoding. Each
 * endpoint delivers its typed response to a callback on the main thread. The path, interceptor and
 * transport annotations on the type are declared once and cover all three methods, while each
 * method adds its own path and serializers.
 */
package com.didi.map.sug.business.net;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.map.sug.business.data.QueryAddress;
import com.didi.map.sug.business.data.QueryAddressRec;
import com.didi.map.sug.business.data.ReverseAddress;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.HttpGet;
import com.didichuxing.foundation.net.rpc.http.annotation.HttpPost;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Body;
import com.didichuxing.foundation.rpc.annotation.Deserializer;
import com.didichuxing.foundation.rpc.annotation.Interceptor;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.RpcThread;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transport;

import java.util.HashMap;
import java.util.Map;

@Path("/mapapi")
@Interceptor(UrlRpcInterceptorV2.class)
@Transport(transporter = RootCATransporter.class)
public interface SearchRpc extends RpcService {

    /**
     * The only GET in this interface: the map is encoded by FormSerializer instead of Gson, and
     * any Map type is accepted rather than only HashMap.
     */
    @HttpGet
    @Path("/recommend")
    @Serializer(FormSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void recommend(@Body("") Map<String, Object> map, @RpcThread(ThreadType.MAIN) Callback<QueryAddressRec> callback);


    /**
     * Sends the search parameters as a Gson JSON body and returns a QueryAddress.
     */
    @HttpPost
    @Path("/textsearch")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void textSearch(@Body("") HashMap<String, Object> map, @RpcThread(ThreadType.MAIN) Callback<QueryAddress> callback);

    /**
     * Sends the coordinate parameters as a Gson JSON body and returns a ReverseAddress.
     */
    @HttpPost
    @Path("/reversegeo")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void reverseGeo(@Body("") HashMap<String, Object> map, @RpcThread(ThreadType.MAIN) Callback<ReverseAddress> callback);

    /**
     * An empty nested marker interface that AddressService extends.
     */
    interface ApiMarker {}

}
