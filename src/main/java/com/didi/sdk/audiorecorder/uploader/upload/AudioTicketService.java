/*
 * Declares one asynchronous HTTP POST that sends a ticket, oids, business and caller identifiers,
 * language, sensitive words and extra info as named form parameters. The caller gets no return
 * value. It must supply a callback, which receives the response after Gson parses it into
 * UploadResponse, so all handling of the result happens inside that callback.
 */
package com.didi.sdk.audiorecorder.uploader.upload;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.annotation.Parameter;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * Extending RpcService marks this as an RPC contract, and the method's annotations alone set the
 * HTTP verb, the parameter names and how the response is parsed.
 */
public interface AudioTicketService extends RpcService {

    /**
     * Posts each argument as the named form parameter and returns nothing; the result arrives only
     * through the callback, parsed with Gson into UploadResponse.
     */
    @Post
    @com.didichuxing.foundation.rpc.annotation.Deserialization(value = com.didichuxing.foundation.gson.GsonDeserializer.class)
    void checkSensitiveWords(@Parameter(value = "ticket") String ticket,
                                                                       @Parameter(value = "oids") String oids,
                                                                       @Parameter(value = "business_id") String businessId,
                                                                       @Parameter(value = "caller") String caller,
                                                                       @Parameter(value = "lang") String lang,
                                                                       @Parameter(value = "sensitive_words") String sensitiveWords,
                                                                       @Parameter(value = "extra_info") String extraInfo,
                                                                       RpcService.Callback<UploadResponse> callback);
}
