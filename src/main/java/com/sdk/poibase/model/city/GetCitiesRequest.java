package com.sdk.poibase.model.city;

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

import java.util.Map;

/**
 * The city list call of the POI server.
 */
public interface GetCitiesRequest extends RpcService {

    @HttpPost
    @Path("/poiservice/cities")
    @Serializer(GsonSerializer.class)
    @Deserializer(GsonDeserializer.class)
    void requestCities(@Body("") Map<String, Object> params, @RpcThread(ThreadType.MAIN) Callback<RpcCities> callback);
}
