package com.didichuxing.tracklib.cache.manager;

import android.content.Context;

import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.cache.database.RequestDatabase;
import com.didichuxing.tracklib.component.http.model.HttpPayload;
import com.didichuxing.tracklib.component.http.model.request.BaseRequest;

import java.util.Map;

/**
 * Cache entries are keyed by request id, and their KV payloads are stored separately from the
 * database row.
 */
public interface CacheManager {

    /**
     * 初始化缓存模块
     */
    void init(Context context);

    /**
     * 添加一个请求
     *
     * @param request 请求对象
     */
    void insert(BaseRequest request, Map<String, HttpPayload> kvs);

    /**
     * 插入请求，无 kv 数据
     *
     * @param request 请求实体
     */
    void insert(BaseRequest request);

    /**
     * 删除请求对应的数据
     *
     * @param request request 请求实体
     */
    void deleteByRequest(BaseRequest request);

    /**
     * 删除缓存数据
     *
     * @param request 请求缓存对象
     */
    void delete(Request request);

    /**
     * 更新缓存数据
     *
     * @param request 请求缓存对象
     */
    void update(Request request);

    /**
     * 查询请求数据，根据 requestId
     *
     * @param request 请求参数
     * @param callback 结果回调器
     */
    void queryRequest(BaseRequest request,
                         RequestDatabase.QueryCallback callback);

    /**
     * 查询请求数据，根据 requestId
     *
     * @param requestId 请求 Id
     * @param callback 结果回调器
     */
    void queryRequest(int requestId, RequestDatabase.QueryCallback callback);

    /**
     * 查询最新的请求数据
     *
     * @param limit 最多条数
     * @param callback 结果回调器
     */
    void queryLatest(int limit, RequestDatabase.QueryCallback callback);
}
