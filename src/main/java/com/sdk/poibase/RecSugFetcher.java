package com.sdk.poibase;

import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.recsug.RpcRecSug;

/**
 * Fetches recommendation and suggestion data; results arrive through the callback instead of a
 * return value.
 */
public interface RecSugFetcher {

    /**
     * 拉取推荐搜索数据
     *
     * @param recSugRequestId 请求标识
     * @param callback        数据回调
     */
    void fetchRecSug(String recSugRequestId, DataCallback<RpcRecSug> callback);

}
