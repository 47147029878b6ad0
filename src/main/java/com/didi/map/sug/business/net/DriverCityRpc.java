/*
 * Declares the city-list RPC endpoints that RpcClient.createService turns into a service. Each
 * method POSTs the parameter map as a Gson-serialized body and delivers a Gson-deserialized
 * CityListResult to its callback on the main thread. The interceptor and transport are declared
 * once on the interface, so they cover all three methods.
 */
package com.didi.map.sug.business.net;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.map.sug.business.data.CityListResult;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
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

@Interceptor(UrlRpcInterceptorV2.class)
@Transport(transporter = RootCATransporter.class)
public interface DriverCityRpc extends RpcService {

    /**
     * CityListFetcher does not call this variant; it uses only the two endpoints below.
     */
    @HttpPost
    @Path("/geo/cities")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void listDriverCities(@Body("") HashMap<String, Object> map, @RpcThread(ThreadType.MAIN) Callback<CityListResult> callback);

    /**
     * CityListFetcher calls this endpoint when PoiHostConfig selects the primary host.
     */
    @HttpPost
    @Path("/biz-api/v1/driver/dGetCityList/index")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void getDriverCityList(@Body("") HashMap<String, Object> map, @RpcThread(ThreadType.MAIN) Callback<CityListResult> callback);

    /**
     * CityListFetcher calls this endpoint when the secondary host is selected.
     */
    @HttpPost
    @Path("/api/v2/getCities")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void getCities(@Body("") HashMap<String, Object> map, @RpcThread(ThreadType.MAIN) Callback<CityListResult> callback);

}
