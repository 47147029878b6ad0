package com.didi.sdk.foundation.net;

import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call of the driver API, made with {@link Builder} or {@link NetRequestBuilder} and sent by
 * {@link NetManager}. The URL is the path joined to the base (url/host/baseUrl), or to the
 * client's base when none is given; a path that is itself a full URL is taken as it is.
 */
public class NetRequest {

    private final String base;
    private final String path;
    private final Map<String, Object> params;
    private final NetRequestType requestType;
    private final ThreadType threadType;
    private final boolean needSign;
    private final boolean commonParams;
    private final boolean enableCache;
    private final String tag;
    private final NetManager client;

    NetRequest(AbstractBuilder<?> b) {
        base = b.base;
        path = b.path;
        params = Collections.unmodifiableMap(new LinkedHashMap<>(b.params));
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

    public static class Builder extends AbstractBuilder<Builder> {
    }

    public static class NetRequestBuilder extends AbstractBuilder<NetRequestBuilder> {
    }

    /**
     * The setters of both builders, under each name that the callers use.
     */
    @SuppressWarnings("unchecked")
    public abstract static class AbstractBuilder<B extends AbstractBuilder<B>> {
        private String base;
        private String path;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private NetRequestType requestType = NetRequestType.GET;
        private ThreadType threadType = ThreadType.MAIN;
        private boolean needSign = true;
        private boolean commonParams = true;
        private boolean enableCache = true;
        private String tag;
        private NetManager client;

        private B self() {
            return (B) this;
        }

        /** A full URL becomes the base, anything else the path. */
        public B url(String url) {
            if (NetManager.isFullUrl(url)) {
                base = url;
            } else {
                path = url;
            }
            return self();
        }

        public B setUrl(String url) {
            return url(url);
        }

        public B host(String host) {
            base = host;
            return self();
        }

        public B setHost(String host) {
            return host(host);
        }

        public B baseUrl(String baseUrl) {
            return host(baseUrl);
        }

        public B setBaseUrl(String baseUrl) {
            return host(baseUrl);
        }

        public B path(String path) {
            this.path = path;
            return self();
        }

        public B setPath(String path) {
            return path(path);
        }

        public B setApi(String api) {
            return path(api);
        }

        public B apiName(String api) {
            return path(api);
        }

        public B operation(String api) {
            return path(api);
        }

        /** The name of the API called. */
        public B method(String api) {
            return path(api);
        }

        public B method(NetRequestType type) {
            requestType = type;
            return self();
        }

        public B requestType(NetRequestType type) {
            return method(type);
        }

        public B setRequestType(NetRequestType type) {
            return method(type);
        }

        public B setPost(boolean post) {
            return method(post ? NetRequestType.POST : NetRequestType.GET);
        }

        public B param(String key, Object value) {
            params.put(key, value);
            return self();
        }

        public B addParam(String key, Object value) {
            return param(key, value);
        }

        public B params(Map<String, ?> values) {
            if (values != null) {
                params.putAll(values);
            }
            return self();
        }

        public B addParams(Map<String, ?> values) {
            return params(values);
        }

        /** The thread the callback runs on. */
        public B thread(ThreadType type) {
            threadType = type;
            return self();
        }

        public B threadType(ThreadType type) {
            return thread(type);
        }

        public B setThreadType(ThreadType type) {
            return thread(type);
        }

        public B needSign(boolean sign) {
            needSign = sign;
            return self();
        }

        public B sign(boolean sign) {
            return needSign(sign);
        }

        public B setSignEnabled(boolean sign) {
            return needSign(sign);
        }

        public B commonParams(boolean enabled) {
            commonParams = enabled;
            return self();
        }

        public B setCommonParamsEnabled(boolean enabled) {
            return commonParams(enabled);
        }

        public B setAutoAddCommonParams(boolean enabled) {
            return commonParams(enabled);
        }

        public B setEnableCache(boolean enabled) {
            enableCache = enabled;
            return self();
        }

        public B tag(String tag) {
            this.tag = tag;
            return self();
        }

        public B setTag(String tag) {
            return tag(tag);
        }

        /** The client whose base URL the request takes when it names none. */
        public B setClient(NetManager client) {
            this.client = client;
            return self();
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
