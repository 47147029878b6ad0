/* Stand-in for the KOP gateway client SDK (an outside library that no registry serves): plain HTTP through OkHttp. */
package com.didichuxing.kop;

import android.content.Context;

import java.util.Map;

/** How the gateway client reaches its server and signs its calls. */
public final class KopConfig {

    private KopConfig() {
    }

    public interface SignProvider {
        String getTimestamp();

        int getVersionCode();

        /** Extra parameters that sign a call to the path. */
        Map<String, String> sign(String path);
    }

    public interface CommonParamsProvider {
        Map<String, String> getCommonParams();
    }

    public static final class Builder {
        final Context context;
        String scheme = "https";
        SignProvider signProvider;
        CommonParamsProvider commonParamsProvider;
        long timeout;
        String url;
        int port;
        String method;
        Map<String, String> query;
        String host;
        String path;
        String contentType;
        String body;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder scheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder signProvider(SignProvider signProvider) {
            this.signProvider = signProvider;
            return this;
        }

        public Builder commonParamsProvider(CommonParamsProvider commonParamsProvider) {
            this.commonParamsProvider = commonParamsProvider;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /** The whole address; when set, scheme, host, port and path are not used. */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** 0 or less: the scheme's port. */
        public Builder port(int port) {
            this.port = port;
            return this;
        }

        /** GET or POST (the default). */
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

        /** The body sent when a call has no request object of its own. */
        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public KopHttpClient build() {
            return new KopHttpClient(this);
        }
    }
}
