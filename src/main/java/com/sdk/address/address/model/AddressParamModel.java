/*
 * Defines an address contract in AddressParam terms. There is a synchronous saved-address read,
 * asynchronous suggestion and saved-address fetches, reports of the chosen place and a text lookup
 * for a place. Each asynchronous call answers through a ResultCallback except
 * fetchResultWithListener, which takes a DataCallback.
 */
package com.sdk.address.address.model;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

/**
 * 对外提供的
 */
public interface AddressParamModel {

    /**
     * 同步方法
     */
    RpcCommon fetchCommon(String param);


    /**
     * 获取地址列表接口
     */
    void fetchSuggestions(AddressParam param, ResultCallback<RpcRecSug> listener);

    /**
     * Query-text form of fetchSuggestions, using the query carried in param.
     */
    void fetchQuerySuggestions(final AddressParam param, final ResultCallback<RpcRecSug> listener);

    /**
     * 对外接口
     */
    void fetchPoiSuggestions(final AddressParam param, final RpcPoi rpcPoi, final ResultCallback<RpcRecSug> listener);

    /**
     * 根据poi获取常用地址
     */
    void fetchCommonWithPoi(AddressParam param, RpcPoi poi, ResultCallback<RpcCommon> listener);


    /**
     * 异步获取常用地址
     */
    void fetchCommonAsync(AddressParam param, ResultCallback<RpcCommon> listener);

    /**
     * 上报选择标记地址
     */
    void reportPoi(AddressParam param, RpcPoi targetPoi, ResultCallback<HttpResultBase> listener);

    /**
     * 获取改过的关联点数据信息
     */
    void fetchFlaggedResult(AddressParam param, boolean havePoi, ResultCallback<HttpResultBase> listener);

    /**
     * 上报选择的Poi点
     */
    void fetchResultWithListener(final AddressParam param, final RpcPoi targetPoi, final DataCallback<HttpResultBase> listener);

    /**
     * Takes a string named displayname beside param; the saved-address answer comes back through
     * listener.
     */
    void fetchCommonByKey(AddressParam param, String displayname, final ResultCallback<RpcCommon> listener);

    /**
     * Delivers text for the given place as a String through listener.
     */
    void fetchPoiText(final AddressParam param, final RpcPoi poi, final ResultCallback<String> listener);
}
