package com.didi.ph.foundation.request;

import com.didi.ph.foundation.common.provider.ParamsProvider;
import com.didi.ph.foundation.net.model.AppInfo;
import com.didichuxing.kop.callback.KopCallback;
import com.didichuxing.kop.callback.KopListener;

import java.util.List;
import java.util.Map;

/** Everything a KopHttpManager calls the gateway with; built with {@link Builder}. */
public class RequestOptions {

    /** Extra parameters that sign a call to a path. */
    public interface Signer {
        Map<String, String> sign(String path);
    }

    public interface Owner {
        String getKey();
    }

    /** Wraps the callback of each call, given the call's class name and owner key. */
    public interface CallbackInterceptor {
        <N> KopCallback<N> wrap(KopCallback<N> callback, String clsName, String key);
    }

    public static class Credential {
        private final String accessKey;
        private final String secret;

        public Credential(String accessKey, String secret) {
            this.accessKey = accessKey;
            this.secret = secret;
        }

        public String getAccessKey() {
            return accessKey;
        }

        public String getSecret() {
            return secret;
        }
    }

    private final Builder b;

    private RequestOptions(Builder b) {
        this.b = b;
    }

    public AppInfo getAppInfo() {
        return b.appInfo;
    }

    public Signer getSigner() {
        return b.signer;
    }

    public ParamsProvider getCommonParams() {
        return b.commonParams;
    }

    public KopListener getListener() {
        return b.listener;
    }

    public long getTimeout() {
        return b.timeout;
    }

    public String getUrl() {
        return b.url;
    }

    public int getPort() {
        return b.port;
    }

    public String getMethod() {
        return b.method;
    }

    public Map<String, String> getQuery() {
        return b.query;
    }

    public String getHost() {
        return b.host;
    }

    public String getPath() {
        return b.path;
    }

    public String getContentType() {
        return b.contentType;
    }

    public String getBody() {
        return b.body;
    }

    public Credential getCredential() {
        return b.credential;
    }

    /** By request class name, the fields of a Map request that are sent encrypted. */
    public Map<String, List<String>> getHeaders() {
        return b.headers;
    }

    public CallbackInterceptor getInterceptor() {
        return b.interceptor;
    }

    public Owner getOwner() {
        return b.owner;
    }

    public static class Builder {
        private AppInfo appInfo;
        private Signer signer;
        private ParamsProvider commonParams;
        private KopListener listener;
        private long timeout;
        private String url;
        private int port;
        private String method;
        private Map<String, String> query;
        private String host;
        private String path;
        private String contentType;
        private String body;
        private Credential credential;
        private Map<String, List<String>> headers;
        private CallbackInterceptor interceptor;
        private Owner owner;

        public Builder appInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public Builder signer(Signer signer) {
            this.signer = signer;
            return this;
        }

        public Builder commonParams(ParamsProvider commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public Builder listener(KopListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder query(Map<String, String> query) {
            this.query = query;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder credential(Credential credential) {
            this.credential = credential;
            return this;
        }

        public Builder headers(Map<String, List<String>> headers) {
            this.headers = headers;
            return this;
        }

        public Builder interceptor(CallbackInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder owner(Owner owner) {
            this.owner = owner;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
