package com.didi.sdk.foundation.net;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.foundation.net.core.initconfig.INetResponseInterceptor;
import com.didi.sdk.foundation.net.privacy.PrivacyParamFilterKt;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends {@link NetRequest}s over HTTP and hands the parsed reply to the callback on the thread the
 * request asks for. The app sets its base URL, common headers and parameters through
 * {@link #setInitCallBack}. A send returns a handle for {@link #cancel}.
 */
public class NetManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final NetManager DEFAULT = new NetManager(null);
    private static final Map<String, NetManager> CLIENTS = new ConcurrentHashMap<>();
    private static volatile NetInitCallBack initCallBack;
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String baseUrl;

    private NetManager(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static NetManager getInstance() {
        return DEFAULT;
    }

    /** A client whose requests go to the given base URL unless they name their own. */
    public static NetManager getInstance(String baseUrl) {
        if (baseUrl == null) {
            return DEFAULT;
        }
        NetManager client = CLIENTS.get(baseUrl);
        if (client == null) {
            client = new NetManager(baseUrl);
            CLIENTS.put(baseUrl, client);
        }
        return client;
    }

    public void setInitCallBack(NetInitCallBack callBack) {
        initCallBack = callBack;
    }

    public NetInitCallBack getNetConfig() {
        return initCallBack;
    }

    public boolean isPrivacyRemoveEnabled() {
        NetInitCallBack config = initCallBack;
        return config != null && config.getPrivacyFilter() != null;
    }

    public String getBaseUrl() {
        if (baseUrl != null) {
            return baseUrl;
        }
        NetInitCallBack config = initCallBack;
        return config == null ? null : config.getDefaultBaseApiUrl();
    }

    static boolean isFullUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Gives a host or URL a scheme, https when it has none. */
    public static String toUrl(String hostOrUrl) {
        if (hostOrUrl == null || hostOrUrl.isEmpty() || isFullUrl(hostOrUrl)) {
            return hostOrUrl;
        }
        return "https://" + hostOrUrl;
    }

    /** The full URL of a request. */
    public String urlOf(NetRequest request) {
        String path = request.getPath() == null ? "" : request.getPath();
        if (isFullUrl(path)) {
            return path;
        }
        String base = request.getBase();
        if (base == null || base.isEmpty()) {
            base = request.getClient() != null ? request.getClient().getBaseUrl() : getBaseUrl();
        }
        base = toUrl(base == null ? "" : base);
        if (path.isEmpty()) {
            return base;
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    /**
     * Sends the request; the reply reaches the callback, which may be null. Returns the handle to
     * cancel it with.
     */
    @SuppressWarnings("unchecked")
    public Object send(final NetRequest request, final ResponseListener<?> callback) {
        final String url = urlOf(request);
        final String tag = request.getTag() != null ? request.getTag() : url;
        final NetInitCallBack config = initCallBack;
        final Call call;
        try {
            int timeout = request.getTimeout();
            OkHttpClient http = timeout <= 0 ? HTTP : HTTP.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS).writeTimeout(timeout, TimeUnit.MILLISECONDS).build();
            call = http.newCall(toHttpRequest(request, url, config));
        } catch (RuntimeException e) {
            deliverError(request, (ResponseListener<Object>) callback, tag, e.toString());
            return null;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) {
                    deliverError(request, (ResponseListener<Object>) callback, tag, e.toString());
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                INetResponseInterceptor interceptor = config == null ? null : config.getResponseInterceptor();
                if (interceptor != null) {
                    Response replaced = interceptor.interceptNewResponse(c, response);
                    if (replaced != null) {
                        response = replaced;
                    }
                }
                handleResponse(c, request, response, (ResponseListener<Object>) callback, tag, config);
            }
        });
        return call;
    }

    public void cancel(Object handle) {
        if (handle instanceof Call) {
            ((Call) handle).cancel();
        }
    }

    public void cancelRequest(Object handle) {
        cancel(handle);
    }

    private Request toHttpRequest(NetRequest request, String url, NetInitCallBack config) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> headers = new HashMap<>();
        if (config != null) {
            if (request.isCommonParamsEnabled()) {
                Map<String, Object> common = config.getCommonParams(new NetParam(request), url);
                if (common != null) {
                    params.putAll(common);
                }
            }
            Map<String, Object> common = config.getCommonHeaders(url);
            if (common != null) {
                headers.putAll(common);
            }
        }
        params.putAll(request.getParams());
        headers.putAll(request.getHeaders());
        Map<String, Object> sentParams = PrivacyParamFilterKt.removePrivacyParam(params, url);
        Map<String, Object> sentHeaders = PrivacyParamFilterKt.removePrivacyHeader(headers, url);

        Request.Builder builder = new Request.Builder();
        if (sentHeaders != null) {
            for (Map.Entry<String, Object> e : sentHeaders.entrySet()) {
                if (e.getValue() != null) {
                    builder.header(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        NetRequestType type = request.getRequestType();
        if (type == NetRequestType.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : sentParams.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return builder.url(url).post(form.build()).build();
        }
        if (type == NetRequestType.POST_JSON) {
            return builder.url(url).post(RequestBody.create(JSON, GSON.toJson(sentParams))).build();
        }
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        if (type != NetRequestType.SIMPLE_GET_DATA) {
            for (Map.Entry<String, Object> e : sentParams.entrySet()) {
                if (e.getValue() != null) {
                    query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        if (!request.isCacheEnabled()) {
            builder.cacheControl(okhttp3.CacheControl.FORCE_NETWORK);
        }
        return builder.url(query.build()).get().build();
    }

    private void handleResponse(Call call, NetRequest request, Response response,
                                ResponseListener<Object> callback, String tag, NetInitCallBack config) {
        try (ResponseBody body = response.body()) {
            if (call.isCanceled()) {
                return;
            }
            if (!response.isSuccessful() || body == null) {
                deliverError(request, callback, tag, "HTTP " + response.code());
                return;
            }
            Type type = callback == null ? String.class : responseType(callback.getClass());
            Object result;
            if (type == byte[].class) {
                result = body.bytes();
            } else {
                String text = body.string();
                if (type == String.class || type == Object.class) {
                    result = text;
                } else {
                    result = GSON.fromJson(text, type);
                }
                if (config != null) {
                    JsonObject json = null;
                    try {
                        json = GSON.fromJson(text, JsonObject.class);
                    } catch (RuntimeException ignored) {
                        // The body is not a JSON object, so it carries no ticket state.
                    }
                    if (json != null && json.has("errno") && config.isInvalidTicket(json.get("errno").getAsInt())) {
                        config.logout(json.has("errmsg") && !json.get("errmsg").isJsonNull()
                                ? json.get("errmsg").getAsString() : null);
                    }
                }
            }
            deliver(request, callback, tag, result);
        } catch (IOException | RuntimeException e) {
            deliverError(request, callback, tag, e.toString());
        }
    }

    private void deliver(NetRequest request, final ResponseListener<Object> callback, final String tag,
                         final Object result) {
        if (callback == null) {
            return;
        }
        onThread(request, () -> callback.onReceiveResponse(tag, result));
    }

    private void deliverError(NetRequest request, final ResponseListener<Object> callback, final String tag,
                              String message) {
        if (callback == null) {
            return;
        }
        final BaseNetResponse error = new BaseNetResponse(BaseNetResponse.ERRNO_NETWORK, message);
        onThread(request, () -> callback.onReceiveError(tag, error));
    }

    private static void onThread(NetRequest request, Runnable task) {
        if (request.getThreadType() == ThreadType.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(task);
        } else {
            task.run();
        }
    }

    /** The type argument that the callback's class gives to {@link ResponseListener}. */
    static Type responseType(Class<?> callbackClass) {
        Type found = findArgument(callbackClass, new HashMap<>());
        return found == null ? String.class : found;
    }

    private static Type findArgument(Type type, Map<TypeVariable<?>, Type> bindings) {
        Class<?> raw;
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            raw = (Class<?>) p.getRawType();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            Type[] args = p.getActualTypeArguments();
            Map<TypeVariable<?>, Type> inner = new HashMap<>();
            for (int i = 0; i < vars.length; i++) {
                inner.put(vars[i], resolve(args[i], bindings));
            }
            if (raw == ResponseListener.class) {
                return inner.get(vars[0]);
            }
            bindings = inner;
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
            if (raw == ResponseListener.class) {
                return null;
            }
            bindings = new HashMap<>();
        } else {
            return null;
        }
        for (Type parent : raw.getGenericInterfaces()) {
            if (rawOf(parent) != null && ResponseListener.class.isAssignableFrom(rawOf(parent))) {
                Type t = findArgument(parent, bindings);
                if (t != null) {
                    return t;
                }
            }
        }
        Type parent = raw.getGenericSuperclass();
        if (parent != null && rawOf(parent) != null && ResponseListener.class.isAssignableFrom(rawOf(parent))) {
            return findArgument(parent, bindings);
        }
        return null;
    }

    private static Type resolve(Type t, Map<TypeVariable<?>, Type> bindings) {
        if (t instanceof TypeVariable) {
            Type bound = bindings.get(t);
            if (bound != null) {
                return bound;
            }
            Type[] bounds = ((TypeVariable<?>) t).getBounds();
            return bounds.length > 0 ? bounds[0] : Object.class;
        }
        if (t instanceof java.lang.reflect.WildcardType) {
            Type[] upper = ((java.lang.reflect.WildcardType) t).getUpperBounds();
            return upper.length > 0 ? upper[0] : Object.class;
        }
        return t;
    }

    private static Class<?> rawOf(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        if (t instanceof GenericArrayType) {
            return null;
        }
        return null;
    }
}
