/*
 * Builds a GET request for a url and sends it through NetManager inside a Runnable passed to
 * Schedulers.executeSequencely. The bytes or the failure reach the caller only through the
 * NetCallback. A url without an http or https scheme is prefixed with the driver API base from
 * SpiDepsApi. An empty url returns at once, and the callback is never called.
 */
package com.didi.sdk.foundation.msg_audio_player;

import android.text.TextUtils;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * Fetches audio bytes through NetManager; the result goes to the callback.
 */
public class AudioDownloader {

    public void download(final NetCallback<byte[]> callback, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {

                // The tag is the raw url, not the prefixed one, and caching is turned off for this
                // request.
                NetRequest request = new NetRequest.NetRequestBuilder().
                        setRequestType(NetRequestType.SIMPLE_GET_DATA)
                        .url(isHttpUrl(url) ?
                                url :
                                SpiDepsApi.getApiV1DriverUrl() + url)
                        .setEnableCache(false)
                        .setTag(url)
                        .build();

                NetManager.getInstance().send(request, callback);
            }
        });
    }

    /**
     * whether the url starts with http or https
     */
    public static final boolean isHttpUrl(String url) {
        if (TextUtil.isEmpty(url)) {
            return false;
        }

        return url.startsWith("http:") || url.startsWith("https:");
    }

}
