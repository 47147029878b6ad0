/*
 * Defines the PoiSelectParam form of the address contract. It has a synchronous saved-address
 * read, suggestion and saved-address fetches, a chosen-place report, a switch call and a place
 * text lookup. Each asynchronous call answers through a ResultCallback except
 * fetchSuggestionsWithListener, which takes a DataCallback.
 */
package com.sdk.address.address.model;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

public interface PoiSelectModel {


    /**
     * 根据poi获取常用地址
     */
    void fetchCommonWithPoi(PoiSelectParam param, RpcPoi poi, ResultCallback<RpcCommon> listener);


    /**
     * 异步获取常用地址
     */
    void fetchCommonAsync(PoiSelectParam param, ResultCallback<RpcCommon> listener);

    /**
     * 同步方法
     */
    RpcCommon fetchCommon(String param);

    /**
     * 对外接口
     */
    void fetchPoiSuggestions(PoiSelectParam param, RpcPoi rpcPoi, ResultCallback<RpcRecSug> listener);

    /**
     * Same request as fetchSuggestions, but answered through a DataCallback, the callback type
     * PoiMap's calls take in AddressModelImpl.
     */
    void fetchSuggestionsWithListener(PoiSelectParam param, DataCallback<RpcRecSug> listener);

    /**
     * 获取地址列表接口
     */
    void fetchSuggestions(PoiSelectParam param, ResultCallback<RpcRecSug> listener);


    /**
     * 上报选择标记地址
     */
    void reportPoiResult(PoiSelectParam param, RpcPoi targetPoi, ResultCallback<HttpResultBase> listener);

    /**
     * 获取改过的关联点数据信息
     */
    void fetchFlaggedResult(PoiSelectParam param, boolean havePoi, ResultCallback<HttpResultBase> listener);

    /**
     * 获取文字点
     */
    void fetchPoiTextSuggestions(PoiSelectParam param, RpcPoi poi,
                                 ResultCallback<String> listener);

    /**
     * Query-text form of fetchSuggestions, using the query carried in param.
     */
    void fetchQuerySuggestions(final PoiSelectParam param, final ResultCallback<RpcRecSug> listener);

}
