package com.didichuxing.security.hmverify.slider.model;

import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Header;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import java.util.Map;

/** The captcha app-id service: posts the scene as JSON and hands back the raw answer. */
public interface SliderAppIdResponse extends RpcService {

    @Serialization(GsonSerializer.class)
    void requestAppId(@BodyParameter("") Map<String, Object> params,
                      @Header("") Map<String, String> headers,
                      RpcService.RpcMarker<String> callback);
}
