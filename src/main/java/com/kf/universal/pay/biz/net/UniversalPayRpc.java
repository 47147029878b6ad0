package com.kf.universal.pay.biz.net;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.kf.universal.pay.biz.model.UniversalViewModel;

import java.util.Map;

/**
 * The cashier's pay server: what the checkout sheet of an order shows.
 */
@Timeout(value = 30000L)
public interface UniversalPayRpc extends RpcService {

    @Path(value = "/cashier/info")
    @Post
    @Serialization(value = FormSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    Object getPayInfo(
            @BodyParameter(value = "") Map<String, Object> map,
            @TargetThread(value = ThreadType.MAIN) RpcService.Callback<UniversalViewModel> callback);
}
