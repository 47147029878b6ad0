/*
 * Stand-in for the map SDK's asynchronous HTTP helper (com.didi.hawaii.utils): posts on a worker
 * thread through NetUtil and answers on the main thread; netRequestMap counts requests by URL.
 */
package com.didi.hawaii.utils;

import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.net.NetUtil;
import com.didi.sdk.business.api.RequestEnvService;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncNetUtils {

    public static final Map<String, Integer> netRequestMap = new ConcurrentHashMap<>();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AsyncNetUtils() {
    }

    public interface Callback {
        void onSuccess(byte[] result);

        void onFailed(int errorCode, Exception e);
    }

    public static void doPost(final String url, final byte[] body, final Callback callback) {
        doPost(url, body, callback, Collections.<String, String>emptyMap());
    }

    /** The app's server setting (RequestEnvService) may point the URL's host elsewhere. */
    public static void doPost(String url, final byte[] body, final Callback callback, final Map<String, String> headers) {
        final String target = RequestEnvService.getInstance().withHost(url);
        Integer count = netRequestMap.get(url);
        netRequestMap.put(url, count == null ? 1 : count + 1);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final NetUtil.NetResponse response = NetUtil.doPost(target, body, headers);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(response == null ? null : response.bytResponse);
                            }
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(-1, e);
                            }
                        }
                    });
                }
            }
        });
    }
}
