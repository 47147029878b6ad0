/*
 * Defines address lookups keyed by a PoiSelectParam. There is one synchronous read of saved
 * addresses by name, and there are asynchronous suggestion fetches that answer through a
 * ResultCallback. Two calls report the chosen place, and only reportPoiResult gets the server's
 * answer back.
 */
package com.sdk.address.address.model;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

public interface AddressModel {
    /**
     * 同步方法
     */
    RpcCommon fetchCommon(String param);


    /**
     * 获取地址列表接口
     */
    void fetchSuggestions(PoiSelectParam param, ResultCallback<RpcRecSug> listener);

    /**
     * Query-text form of fetchSuggestions. AddressModelImpl sends it to its data source's query
     * call, and with caching on it also passes param.query to the cache helpers.
     */
    void fetchQuerySuggestions(PoiSelectParam param, ResultCallback<RpcRecSug> listener);

    /**
     * 上报选择的Poi点
     */
    void reportSelection(PoiSelectParam param,  RpcPoi targetPoi);

    /**
     * 对外接口
     */
    void fetchPoiSuggestions(PoiSelectParam param, RpcPoi rpcPoi, ResultCallback<RpcRecSug> listener);

    /**
     * 获取文字点
     */
    void fetchTextSuggestions(PoiSelectParam param, ResultCallback<String> listener);

    /**
     * 上报选择标记地址
     */
    void reportPoiResult( PoiSelectParam param,  RpcPoi targetPoi, ResultCallback<HttpResultBase> listener);

}
