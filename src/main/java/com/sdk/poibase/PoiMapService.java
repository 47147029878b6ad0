package com.sdk.poibase;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.HttpPost;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Body;
import com.didichuxing.foundation.rpc.annotation.Deserializer;
import com.didichuxing.foundation.rpc.annotation.RpcThread;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.collection.AddCollection;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.parkline.ParkLineInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.station.AirportList;

import java.util.Map;

/**
 * The POI server's HTTP calls behind {@link PoiMap}; paths are relative to the base URL.
 */
public interface PoiMapService extends RpcService {

    @HttpPost
    @Path("/poiservice/destination")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void fetchDestinationPointInfo(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<DestinationPointInfo> callback);

    @HttpPost
    @Path("/poiservice/parkline")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void getParkLineInfo(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<ParkLineInfo> callback);

    @HttpPost
    @Path("/poiservice/airports")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void loadAirports(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<AirportList> callback);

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
    @Path("/poiservice/poiselected")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void reportSelected(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

    @HttpPost
    @Path("/poiservice/poiresult")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void reportPoiResult(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

    @HttpPost
    @Path("/poiservice/addcollection")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void addCollection(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<AddCollection> callback);
}
