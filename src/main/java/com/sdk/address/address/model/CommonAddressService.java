package com.sdk.address.address.model;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.HttpPost;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Body;
import com.didichuxing.foundation.rpc.annotation.Deserializer;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.RpcThread;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.common.RpcCommon;

import java.util.Map;

/**
 * The POI server's calls for the address page: the saved (home and company) addresses, the saved
 * place for a chosen place or text, and the user's records and whether they are kept. Recommendations, suggestions and place
 * details go through PoiMapService.
 */
public interface CommonAddressService extends RpcService {

    @HttpPost
    @Path("/poiservice/commonaddress")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void fetchCommonAddresses(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<RpcCommon> callback);

    @HttpPost
    @Path("/poiservice/deletecommonaddress")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void deleteCommonAddress(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<RpcCommon> callback);

    @HttpPost
    @Path("/poiservice/homecompanyswitch")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void switchHomeCompany(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

    @HttpPost
    @Path("/poiservice/searchrecordswitch")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void switchSearchRecord(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

    @HttpPost
    @Path("/poiservice/addressdetail")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void fetchAddressDetail(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<RpcCommon> callback);

    @HttpPost
    @Path("/poiservice/addcommonaddress")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void addCommonAddress(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<RpcCommon> callback);

    @HttpPost
    @Path("/poiservice/deleterecord")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void deleteRecord(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

}
