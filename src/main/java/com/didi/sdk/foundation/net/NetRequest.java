package com.didi.sdk.foundation.net;

import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call of the driver API, made with {@link NetRequestBuilder} and sent by
 * {@link NetManager}. The URL is the path joined to the base (url/setBaseUrl), or to the
 * client's base when none is given; a path that is itself a full URL is taken as it is.
 */
public class NetRequest {

    private final String base;
    private final String path;
    private final Map<String, Object> params;
    private final Map<String, Object> headers;
    private final int timeout;
    private final NetRequestType requestType;
    private final ThreadType threadType;
    private final boolean needSign;
    private final boolean commonParams;
    private final boolean enableCache;
    private final String tag;
    private final NetManager client;

    NetRequest(NetRequestBuilder b) {
        base = b.base;
        path = b.path;
        params = Collections.unmodifiableMap(new LinkedHashMap<>(b.params));
        headers = Collections.unmodifiableMap(new LinkedHashMap<>(b.headers));
        timeout = b.timeout;
        requestType = b.requestType;
        threadType = b.threadType;
        needSign = b.needSign;
        commonParams = b.commonParams;
        enableCache = b.enableCache;
        tag = b.tag;
        client = b.client;
    }

    public String getBase() {
        return base;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** Headers of this request alone, sent beside the client's common ones. */
    public Map<String, Object> getHeaders() {
        return headers;
    }

    /** Milliseconds a connect, send or read may wait; 0 or less: the client's own limits. */
    public int getTimeout() {
        return timeout;
    }

    public NetRequestType getRequestType() {
        return requestType;
    }

    public ThreadType getThreadType() {
        return threadType;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public boolean isCommonParamsEnabled() {
        return commonParams;
    }

    public boolean isCacheEnabled() {
        return enableCache;
    }

    public String getTag() {
        return tag;
    }

    public NetManager getClient() {
        return client;
    }

    public static class NetRequestBuilder {
        private String base;
        private String path;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private final Map<String, Object> headers = new LinkedHashMap<>();
        private int timeout;
        private NetRequestType requestType = NetRequestType.GET;
        private ThreadType threadType = ThreadType.MAIN;
        private boolean needSign = true;
        private boolean commonParams = true;
        private boolean enableCache = true;
        private String tag;
        private NetManager client;

        /** A full URL becomes the base, anything else the path. */
        public NetRequestBuilder url(String url) {
            if (NetManager.isFullUrl(url)) {
                base = url;
            } else {
                path = url;
            }
            return this;
        }

        public NetRequestBuilder setBaseUrl(String baseUrl) {
            base = baseUrl;
            return this;
        }

        /** The path, that is the name of the API called. */
        public NetRequestBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public NetRequestBuilder setRequestType(NetRequestType type) {
            requestType = type;
            return this;
        }

        public NetRequestBuilder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public NetRequestBuilder addParams(Map<String, ?> values) {
            if (values != null) {
                params.putAll(values);
            }
            return this;
        }

        public NetRequestBuilder addHeaders(Map<String, ?> values) {
            if (values != null) {
                headers.putAll(values);
            }
            return this;
        }

        public NetRequestBuilder setTimeout(int timeoutMillis) {
            timeout = timeoutMillis;
            return this;
        }

        /** The thread the callback runs on. */
        public NetRequestBuilder setThreadType(ThreadType type) {
            threadType = type;
            return this;
        }

        public NetRequestBuilder needSign(boolean sign) {
            needSign = sign;
            return this;
        }

        public NetRequestBuilder setCommonParamsEnabled(boolean enabled) {
            commonParams = enabled;
            return this;
        }

        public NetRequestBuilder setEnableCache(boolean enabled) {
            enableCache = enabled;
            return this;
        }

        public NetRequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** The client whose base URL the request takes when it names none. */
        public NetRequestBuilder setClient(NetManager client) {
            this.client = client;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
