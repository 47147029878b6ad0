/*
 * Replays HTTP requests that were cached in a local database, either one at a time through retry
 * or in batches through retryAll when the network listener reports the network is back. A cached
 * Request record carries the api name, an encoded JSON body, attachment key lists and retry
 * counters; retryAll rebuilds a typed BaseRequest from the api name and JSON, while retry reuses
 * the caller's object. Both paths end in sendRetry, which reloads attachments from the key-value
 * store, sends the request and stores an incremented retry count. Records whose retryCount has
 * reached maxRetryCount are deleted instead of sent. Nothing runs on reconnect until start has
 * registered the listener.
 */
package com.didichuxing.tracklib.cache.retry;

import android.text.TextUtils;

import com.didichuxing.tracklib.cache.database.Request;
import com.didi.sdk.util.collection.CollectionUtils;
import com.didichuxing.tracklib.cache.database.RequestDatabase;
import com.didichuxing.tracklib.cache.network.INetworkManager;
import com.didichuxing.tracklib.cache.network.NetworkManager;
import com.didichuxing.tracklib.cache.manager.CacheManager;
import com.didichuxing.tracklib.cache.manager.CacheManagerImpl;
import com.didichuxing.tracklib.component.http.ErrorBean;
import com.didichuxing.tracklib.component.http.HttpClient;
import com.didichuxing.tracklib.component.http.model.HttpPayload;
import com.didichuxing.tracklib.component.http.model.request.BaseRequest;
import com.didichuxing.tracklib.component.http.model.request.CollisionReportRequest;
import com.didichuxing.tracklib.component.http.model.request.DistractionEndRequest;
import com.didichuxing.tracklib.component.http.model.request.DistractionExemptRequest;
import com.didichuxing.tracklib.component.http.model.request.DriverInfoReportRequest;
import com.didichuxing.tracklib.component.http.model.request.GpsUploadRequest;
import com.didichuxing.tracklib.component.http.model.request.GpsWithImuUploadRequest;
import com.didichuxing.tracklib.component.http.model.request.JoltReportResquest;
import com.didichuxing.tracklib.component.http.model.request.JourneyStartRequest;
import com.didichuxing.tracklib.component.http.model.request.JourneyStopRequest;
import com.didichuxing.tracklib.component.http.model.request.KopTimeRequest;
import com.didichuxing.tracklib.component.http.model.request.RiskReportRequest;
import com.didichuxing.tracklib.component.http.model.request.RiskReportSeriesRequest;
import com.didichuxing.tracklib.component.http.model.request.UploadRiskRequest;
import com.didichuxing.tracklib.component.http.listener.HttpListener;
import com.didichuxing.tracklib.component.omega.OmegaHelper;
import com.didichuxing.tracklib.util.CacheKeyUtils;
import com.didichuxing.tracklib.util.KvStore;
import com.didichuxing.tracklib.common.Logger;
import com.didichuxing.tracklib.common.MainThreadExecutor;
import com.didichuxing.tracklib.common.TrackConfig;
import com.google.gson.Gson;
import com.kuaidadi.dss.codec.EncodeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Retries cached requests
 */
public class RetryManager implements RetryHandler {

    private static final String TAG = "RetryManager";

    /**
     * Holds the cached records; every query here answers through a callback rather than a return
     * value.
     */
    private final CacheManager cacheManager;
    private final INetworkManager networkClient;
    /**
     * A single Gson instance is reused by retryAs to turn each record's decoded JSON back into a
     * request object.
     */
    private final Gson gson;

    /**
     * Only the transition to available does work; losing the network is ignored, since each send
     * path checks isConnected itself.
     */
    private final INetworkManager.NetworkStateListener networkListener = new INetworkManager.NetworkStateListener() {

        @Override
        public void onAvailable() {
            // A reconnect alone is not enough: the batch replay also needs the network feature
            // switched on in TrackConfig.
            if (TrackConfig.isNetworkEnabled()) {
                // 网络恢复，批量重发
                retryAll();
            }
        }

        @Override
        public void onUnavailable() {
        }
    };

    /**
     * Private so that the only instance is the one built by SingletonHolder.
     */
    private RetryManager() {
        cacheManager = CacheManagerImpl.getInstance();
        networkClient = NetworkManager.getInstance();
        gson = new Gson();
    }

    @Override
    public void start() {
        // Until this runs, network recovery never triggers retryAll; calling it twice would depend
        // on how addListener treats duplicates.
        networkClient.addListener(networkListener);
    }

    @Override
    public void retry(final BaseRequest baseRequest) {
        // A null request is logged and ignored, so callers need no null check.
        if (baseRequest == null) {
            Logger.warning(TAG, "baseRequest is null");
            return;
        }
        cacheManager.queryRequest(baseRequest, new RequestDatabase.QueryCallback() {

            @Override
            public void onResult(List<Request> requests) {
                if (CollectionUtils.isEmpty(requests)) {
                    return;
                }

                // Only the first matching record is used, even if the query returns several.
                final Request request = requests.get(0);
                // Exhausted records are dropped, not sent. For example, a record with retryCount 3
                // and maxRetryCount 3 is deleted here, while one at 2 is sent once more and stored
                // as 3.
                if (request.retryCount >= request.maxRetryCount) {
                    Logger.verbose(TAG, "request retryCount >= maxRetryCount, api: " + request.api);
                    cacheManager.deleteByRequest(baseRequest);
                    return;
                }

                // The wait of retryInterval, taken from the stored record, runs on the main
                // thread, so connectivity is checked again only when it ends.
                MainThreadExecutor.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!networkClient.isConnected()) {
                            return;
                        }
                        // Skips records that HttpClient already has queued, so the same requestId
                        // is not sent twice at once.
                        if (HttpClient.isInQueue(request.requestId)) {
                            Logger.verbose(TAG, "request already in queue, api: " + request.api);
                            return;
                        }
                        sendRetry(baseRequest, request);
                    }
                }, request.retryInterval);
            }
        });
    }

    @Override
    public void retryAll() {
        // Checked before the query to avoid a database read while offline.
        if (!networkClient.isConnected()) {
            return;
        }
        // 每次最多取 10 条记录重试
        cacheManager.queryLatest(10, new RequestDatabase.QueryCallback() {

            @Override
            public void onResult(List<Request> requests) {
                if (CollectionUtils.isEmpty(requests)) {
                    return;
                }
                // Checked again because the query result arrives later and the network may have
                // dropped meanwhile.
                if (!networkClient.isConnected()) {
                    return;
                }
                // Each record is handled on its own: exhausted ones are deleted, queued ones
                // skipped, and a failure in one does not stop the rest.
                for (final Request request : requests) {
                    if (request.retryCount >= request.maxRetryCount) {
                        Logger.verbose(TAG, "request retryCount >= maxRetryCount, api: " + request.api);
                        cacheManager.delete(request);
                        continue;
                    }
                    if (HttpClient.isInQueue(request.requestId)) {
                        Logger.verbose(TAG, "request already in queue, api: " + request.api);
                        continue;
                    }
                    // Unlike retry, there is no caller object here, so the request has to be
                    // rebuilt from the stored JSON by its api name.
                    retryByApi(request);
                }
            }
        });
    }

    /**
     * 根据缓存请求记录, 发起第 N 次请求重试
     *
     * @param baseRequest 原始业务请求
     * @param request     缓存请求记录
     */
    private void sendRetry(BaseRequest baseRequest, final Request request) {
        // Attachments are stored apart from the record: keyNames and fileNames are parallel comma
        // lists, aligned by position; the split keeps trailing empty tags so both have as many entries.
        Map<String, HttpPayload> payloads = new HashMap<>();
        // Without key names the request is sent plainly with no attachments.
        if (!TextUtils.isEmpty(request.keyNames)) {
            String[] keys = request.keyNames.split(",");
            String[] fileNames = request.fileNames.split(",", -1);
            for (int i = 0; i < keys.length; ++i) {
                String key = keys[i];
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // Each attachment is stored under a key built from the record's createTime joined
                // with the key name, so the same key name in different records maps to different
                // entries.
                String kvKey = CacheKeyUtils.toCacheKey(request.createTime + key);
                byte[] bytes = KvStore.get(kvKey);
                Logger.verbose(TAG, "KV get, key: " + kvKey);
                // A missing or empty entry is deleted from the store and its attachment left out
                // of the payload map, so the request is still sent with whatever attachments
                // remain.
                if (bytes != null && bytes.length > 0) {
                    HttpPayload payload = new HttpPayload(bytes, bytes.length);
                    // An empty file name leaves the payload without a tag.
                    if (!TextUtils.isEmpty(fileNames[i])) {
                        payload.setTag(fileNames[i]);
                    }
                    payloads.put(key, payload);
                } else {
                    KvStore.remove(kvKey);
                }
            }
        }
        Logger.verbose(TAG, "request retry, api: " + request.api + ", retryCount: " + (request.retryCount + 1));
        // The payload map picks between the plain send and the multipart send; the listeners of
        // both only log and report the outcome.
        if (payloads.isEmpty()) {
            HttpClient.send(baseRequest, new HttpListener<Object>() {

                @Override
                public void onHttpSuccess(Object result) {
                    Logger.verbose(TAG, "request retry success, api: " + request.api);
                    OmegaHelper.trackRetryRequestResult(request.api, request.retryCount + 1, true, -1);
                }

                @Override
                public void onHttpFailure(ErrorBean error) {
                    Logger.verbose(TAG, "request retry failure, api: " + request.api);
                    OmegaHelper.trackRetryRequestResult(request.api, request.retryCount + 1, false, error.errNo);
                }
            }, true);
        } else {
            HttpClient.send(baseRequest, payloads, new HttpListener<Object>() {

                @Override
                public void onHttpSuccess(Object result) {
                    Logger.verbose(TAG, "request retry success, api: " + request.api);
                    OmegaHelper.trackRetryRequestResult(request.api, request.retryCount + 1, true, -1);
                }

                @Override
                public void onHttpFailure(ErrorBean error) {
                    Logger.verbose(TAG, "request retry failure, api: " + request.api);
                    OmegaHelper.trackRetryRequestResult(request.api, request.retryCount + 1, false, error.errNo);
                }
            }, true);
        }
        // The count goes up as soon as the send is issued, not when it succeeds, so it counts
        // attempts; the stored value is what the maxRetryCount check reads next time.
        request.retryCount++;
        cacheManager.update(request);
    }

    /**
     * 根据 api 将缓存请求记录解析为原始业务请求并发起重试
     */
    private void retryByApi(Request request) {
        Class<? extends BaseRequest> classOfT = null;
        // Maps each api name to the request class its JSON was written from; an api not listed
        // leaves classOfT null.
        switch (request.api) {
            // 上下车请求
            case "pf.dss.startJourney":
                classOfT = JourneyStartRequest.class;
                break;
            case "pf.dss.endJourney":
                classOfT = JourneyStopRequest.class;
                break;
            case "pf.dss.endDistraction":
                classOfT = DistractionEndRequest.class;
                break;
            case "pf.dss.distractionExempt":
                classOfT = DistractionExemptRequest.class;
                break;
            // 单点风险上报请求
            case "pf.dss.reportRiskBehavior":
                classOfT = RiskReportRequest.class;
                break;
            // 连续风险上报请求
            case "pf.dss.reportDrivingRisk":
                classOfT = RiskReportSeriesRequest.class;
                break;
            // 风险信息上传请求
            case "pf.dss.uploadRiskInfo":
                classOfT = UploadRiskRequest.class;
                break;
            // 碰撞上报请求
            case "pf.dss.reportCollision":
                classOfT = CollisionReportRequest.class;
                break;
            // 司机信息上报请求
            case "pf.dss.reportDriverInfo":
                classOfT = DriverInfoReportRequest.class;
                break;
            //gps数据
            case "pf.dss.heatbeat":
                classOfT = GpsUploadRequest.class;
                break;
            case "pf.dss.heartbeatWithIMU":
                classOfT = GpsWithImuUploadRequest.class;
                break;
            // 颠簸数据上报请求
            case "dss.xuanwu.b.reportBumpAlert":
                classOfT = JoltReportResquest.class;
                break;
            case "kop.time":
                classOfT = KopTimeRequest.class;
                break;
        }
        // A null class is handled inside retryAs, which logs it and returns, so the record stays
        // in the cache.
        retryAs(request, classOfT);
    }

    private <T extends BaseRequest> void retryAs(Request request, Class<T> classOfT) {
        // Reached for an api with no mapped class; the record is neither sent nor deleted.
        if (classOfT == null) {
            Logger.warning(TAG, "classOfT is null");
            return;
        }
        try {
            // The stored body is decoded first and then parsed into the class chosen by api.
            T baseRequest = gson.fromJson(EncodeUtils.decode(request.json), classOfT);
            sendRetry(baseRequest, request);
        } catch (Throwable e) {
            e.printStackTrace();
            cacheManager.delete(request);
        }
    }

    /**
     * The instance is created on the first getInstance call, and JVM class initialization makes
     * that creation happen once even across threads.
     */
    private static final class SingletonHolder {

        private static final RetryManager INSTANCE = new RetryManager();
    }

    /**
     * Returns the interface type, so callers reach only start, retry and retryAll.
     */
    public static RetryHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
