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
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.Map;

/**
 * The POI server's calls for the address page: recommendations and suggestions, place details,
 * the user's records and the saved (home and company) addresses.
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
    @Path("/poiservice/addressrecommend")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void fetchRecommendations(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

    @HttpPost
    @Path("/poiservice/textsearch")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void fetchSuggestions(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

    @HttpPost
    @Path("/poiservice/poiinfo")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void fetchPoiInfo(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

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

    @HttpPost
    @Path("/poiservice/poiselected")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void reportSelected(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<HttpResultBase> callback);
}
