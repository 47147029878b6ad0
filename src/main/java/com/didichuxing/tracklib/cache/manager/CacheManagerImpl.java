/*
 * Stores requests together with their retry settings. Each BaseRequest is turned into JSON by
 * Gson, encoded, and saved as a Request row in a RequestDatabase. Its payload bodies go into
 * KvStore under keys built from the request's createTime plus each payload key. The row keeps
 * those key names as a comma-joined list, which delete splits to remove the matching KvStore
 * entries. The two stores are therefore linked only through createTime and keyNames. A single
 * instance is created lazily through a holder class, and init hands the Context to both stores.
 */
package com.didichuxing.tracklib.cache.manager;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.cache.database.RequestDatabase;
import com.didichuxing.tracklib.cache.database.RequestDatabaseImpl;
import com.didichuxing.tracklib.component.http.model.HttpPayload;
import com.didichuxing.tracklib.component.http.model.request.BaseRequest;
import com.didi.sdk.util.collection.CollectionUtils;
import com.didichuxing.tracklib.common.Logger;
import com.didichuxing.tracklib.util.CacheKeyUtils;
import com.didichuxing.tracklib.util.KvStore;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class CacheManagerImpl implements CacheManager {

    private static final String TAG = "CacheManager";

    /**
     * The shared database instance taken in the constructor; every operation except the KvStore
     * work delegates to it.
     */
    private final RequestDatabase database;

    private final Gson gson;

    /**
     * Private, so the only instance is the one that Holder creates.
     */
    private CacheManagerImpl() {
        database = RequestDatabaseImpl.getInstance();
        gson = new Gson();
    }

    @Override
    public void init(final Context context) {
        database.init(context);
        KvStore.init(context);
    }

    @Override
    public void insert(BaseRequest request) {
        // Passing null kvs means only the database row is written and no KvStore entries are made.
        insert(request, null);
    }

    @Override
    public void insert(BaseRequest request, Map<String, HttpPayload> kvs) {
        // A null request is ignored without any error.
        if (request == null) {
            return;
        }

        Logger.debug(TAG, "insertRequest, api: " + request.getApi());

        final Request requestCache = new Request();
        requestCache.createTime = request.createTime;
        requestCache.api = request.getApi();
        requestCache.json = com.kuaidadi.dss.codec.EncodeUtils.encode(gson.toJson(request));
        requestCache.requestId = request.getRequestId();
        requestCache.priority = request.getPriority();
        // A new row starts with no retries used; the retry limit and interval are copied from the
        // request.
        requestCache.retryCount = 0;
        requestCache.maxRetryCount = request.getMaxRetryCount();
        requestCache.retryInterval = request.getRetryInterval();

        if (kvs != null && !kvs.isEmpty()) {
            // i counts only the entries that were actually stored, so skipped entries add no
            // separator.
            int i = 0;
            for (Map.Entry<String, HttpPayload> kv : kvs.entrySet()) {
                final String key = kv.getKey();
                final HttpPayload value = kv.getValue();
                // Entries with an empty key, a null payload or a null body are skipped and left
                // out of keyNames.
                if (TextUtils.isEmpty(key) || value == null
                        || value.getBody() == null) {
                    continue;
                }

                // The key is the concatenation of createTime and key, for example createTime 100
                // and key "img" give toCacheKey("100img"). delete rebuilds the key the same way,
                // so createTime must stay unchanged between insert and delete.
                String keyCache = CacheKeyUtils.toCacheKey(
                        requestCache.createTime + key);
                KvStore.put(keyCache, value.getBody());

                Logger.debug(TAG, "KV put, key: " + keyCache);

                // Both lists get a separator at the same time so that their positions line up. For
                // example, keys a then b with tags x and empty append "a,b" and "x,".
                if (i > 0) { // Add separator
                    requestCache.keyNames += ",";
                    requestCache.fileNames += ",";
                }
                requestCache.keyNames += key;
                String fileName = value.getTag();
                // An empty tag leaves an empty slot, so fileNames stays aligned with keyNames.
                if (!TextUtils.isEmpty(fileName)) {
                    requestCache.fileNames += fileName;
                }
                i++;
            }
        }

        // The row is written after all the bodies, so any key named in a stored row already has
        // its body in KvStore.
        database.insert(requestCache);
    }

    @Override
    public void deleteByRequest(BaseRequest request) {
        if (request == null) {
            return;
        }
        // Deletes every cached row with this request's id. Each row goes through delete, so its KV
        // entries are removed too. An empty result does nothing.
        database.query(request.getRequestId(), new RequestDatabase.QueryCallback() {
            @Override
            public void onResult(List<Request> cache) {
                if (CollectionUtils.isEmpty(cache)) {
                    return;
                }
                for (Request request : cache) {
                    delete(request);
                }
            }
        });
    }

    @Override
    public void delete(Request request) {
        if (request == null) {
            return;
        }

        Logger.debug(TAG, "deleteRequest, api: " + request.api);

        // Delete the request
        database.delete(request);

        // Delete the KV data
        if (!TextUtils.isEmpty(request.keyNames)) {
            // Splits the comma-joined names that insert wrote and skips empty pieces. Each cache
            // key is rebuilt from createTime plus the name, matching the key used by insert.
            final String keys[] = request.keyNames.split(",");
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    String keyCache = CacheKeyUtils.toCacheKey(request.createTime + key);
                    KvStore.remove(keyCache);

                    Logger.debug(TAG, "KV remove, key: " + keyCache);
                }
            }
        }
    }

    @Override
    public void update(Request request) {
        if (request == null) {
            return;
        }

        Logger.debug(TAG, "updateRequest, api: " + request.api);

        // Only the database row changes; KvStore entries are left as they are.
        database.update(request);
    }

    @Override
    public void queryRequest(BaseRequest request, RequestDatabase.QueryCallback callback) {
        if (request == null || callback == null) {
            return;
        }
        database.query(request.getRequestId(), callback);
    }

    @Override
    public void queryRequest(int requestId, RequestDatabase.QueryCallback callback) {
        // Ids of zero or below are rejected and the callback is never called, whereas the
        // BaseRequest overload passes any id on.
        if (requestId <= 0 || callback == null) {
            return;
        }
        database.query(requestId, callback);
    }

    @Override
    public void queryLatest(int limit, RequestDatabase.QueryCallback callback) {
        // limit is passed on without checks; only a null callback stops the call.
        if (callback == null) {
            return;
        }
        database.queryLatest(limit, callback);
    }

    public static CacheManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A holder idiom: INSTANCE is built once, on the first getInstance call, and JVM class
     * initialization runs only once even when first calls come in at the same time.
     */
    private static final class Holder {
        static final CacheManagerImpl INSTANCE = new CacheManagerImpl();
    }
}
