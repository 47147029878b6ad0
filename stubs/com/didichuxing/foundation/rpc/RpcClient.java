/*
 * Stand-in for the foundation RPC library: gives the HTTP client, and turns a service interface
 * plus a base URL into HTTP calls through OkHttp. The annotations on the interface and its methods
 * give the path, the HTTP method, parameters, headers, body serializer, response deserializer,
 * interceptors, timeout and the callback's thread; the answer is parsed into the callback's type.
 */
package com.didichuxing.foundation.rpc;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.codec.Deserializer;
import com.didichuxing.foundation.codec.Serializer;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.net.rpc.http.annotation.HttpGet;
import com.didichuxing.foundation.net.rpc.http.annotation.HttpPost;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.annotation.Body;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.CallbackThread;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Header;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Interceptor;
import com.didichuxing.foundation.rpc.annotation.Parameter;
import com.didichuxing.foundation.rpc.annotation.ParameterObject;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Query;
import com.didichuxing.foundation.rpc.annotation.RequestParams;
import com.didichuxing.foundation.rpc.annotation.RequestType;
import com.didichuxing.foundation.rpc.annotation.RpcThread;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class RpcClient {
    private static final OkHttpClient OK_HTTP = new OkHttpClient();
    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public RpcClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The client of a URL scheme: http and https both go through OkHttp; no other scheme is served. */
    public HttpRpcClient getClient(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) ? new HttpRpcClient(OK_HTTP) : null;
    }

    public HttpRpcClient getRpcClient(String scheme) {
        return getClient(scheme);
    }

    @SuppressWarnings("unchecked")
    public <T extends RpcChannel<? extends RpcRequest, ? extends RpcResponse>> T getChannel(String url) {
        return (T) getClient(Uri.parse(url).getScheme());
    }

    public <T> T createService(Class<T> service, String baseUrl) {
        return create(service, baseUrl);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service, final String baseUrl) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return service.getName() + "@" + baseUrl;
                        }
                    }
                    return invoke(service, baseUrl, method, args == null ? new Object[0] : args);
                });
    }

    @SuppressWarnings("unchecked")
    private Object invoke(Class<?> service, String baseUrl, Method method, Object[] args) throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, Object> query = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        Object bodyObject = null;
        RpcService.Callback<Object> callback = null;
        Type resultType = method.getGenericReturnType();
        ThreadType thread = ThreadType.WORKER;
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof RpcService.Callback) {
                callback = (RpcService.Callback<Object>) arg;
                resultType = callbackType(method.getGenericParameterTypes()[i], arg.getClass());
                thread = threadOf(paramAnnotations[i], thread);
                continue;
            }
            for (Annotation a : paramAnnotations[i]) {
                if (a instanceof Query) {
                    put(query, ((Query) a).value(), arg);
                } else if (a instanceof Header) {
                    Map<String, Object> h = new LinkedHashMap<>();
                    put(h, ((Header) a).value(), arg);
                    for (Map.Entry<String, Object> e : h.entrySet()) {
                        headers.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                } else {
                    String name = paramName(a);
                    if (name == null) {
                        continue;
                    }
                    if (name.isEmpty() && !(arg instanceof Map)) {
                        bodyObject = arg;
                    } else {
                        put(params, name, arg);
                    }
                }
            }
        }

        if (bodyObject != null && !params.isEmpty()) {
            // an object parameter and named ones together: the object's fields join the others
            Map<String, Object> fields = GSON.fromJson(GSON.toJsonTree(bodyObject), Map.class);
            fields.putAll(params);
            params = fields;
            bodyObject = null;
        }
        HttpMethod httpMethod = httpMethodOf(method);
        String url = join(join(baseUrl, pathOf(service)), pathOf(method));
        HttpRpcRequest.Builder request = new HttpRpcRequest.Builder();
        request.headers(headers);
        for (String h : headerLines(method)) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                request.addHeader(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
            }
        }
        if (httpMethod == HttpMethod.GET) {
            query.putAll(params);
            request.setMethod(HttpMethod.GET, null);
        } else {
            request.setMethod(httpMethod, body(method, bodyObject != null ? bodyObject : params));
        }
        request.setUrl(withQuery(url, query));

        HttpRpcClient.Builder client = new HttpRpcClient(OK_HTTP).newBuilder();
        for (Class<? extends okhttp3.Interceptor> c : interceptors(service, method)) {
            client.addInterceptor(c.getDeclaredConstructor().newInstance());
        }
        Timeout timeout = find(Timeout.class, method, service);
        if (timeout != null) {
            client.setConnectTimeout(timeout.value()).setReadTimeout(timeout.value()).setWriteTimeout(timeout.value());
        }
        HttpRpc rpc = client.build().newRpc(request.build());
        Deserializer<?> deserializer = deserializer(method, resultType);
        if (callback == null) {
            if (method.getReturnType() == void.class) {
                rpc.enqueue(null);
                return null;
            }
            return read(rpc.execute(), deserializer);
        }
        final RpcService.Callback<Object> cb = callback;
        final ThreadType target = thread;
        rpc.enqueue(new RpcCallback.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                try {
                    Object value = read(response, deserializer);
                    deliver(target, () -> cb.onSuccess(value));
                } catch (IOException e) {
                    onFailure(null, e);
                }
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                deliver(target, () -> cb.onFailure(e));
            }
        });
        return method.getReturnType() == void.class ? null : rpc;
    }

    private static Object read(HttpRpcResponse response, Deserializer<?> deserializer) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.getStatus() + " " + response.getReason());
        }
        return deserializer.deserialize(response.getEntity().getContent());
    }

    private static void deliver(ThreadType thread, Runnable r) {
        if (thread == ThreadType.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(r);
        } else {
            r.run();
        }
    }

    private static void put(Map<String, Object> into, String name, Object value) {
        if (name.isEmpty() && value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                into.put(String.valueOf(e.getKey()), e.getValue());
            }
        } else if (!name.isEmpty()) {
            into.put(name, value);
        }
    }

    private static String paramName(Annotation a) {
        if (a instanceof Parameter) return ((Parameter) a).value();
        if (a instanceof BodyParameter) return ((BodyParameter) a).value();
        if (a instanceof Body) return ((Body) a).value();
        if (a instanceof RequestParams) return ((RequestParams) a).value();
        if (a instanceof ParameterObject) return ((ParameterObject) a).value();
        return null;
    }

    private static ThreadType threadOf(Annotation[] annotations, ThreadType fallback) {
        for (Annotation a : annotations) {
            if (a instanceof TargetThread) return ((TargetThread) a).value();
            if (a instanceof RpcThread) return ((RpcThread) a).value();
            if (a instanceof CallbackThread) return ((CallbackThread) a).value();
        }
        return fallback;
    }

    private static HttpMethod httpMethodOf(Method m) {
        if (m.isAnnotationPresent(HttpGet.class)
                || m.isAnnotationPresent(com.didichuxing.foundation.net.rpc.http.annotation.Get.class)) {
            return HttpMethod.GET;
        }
        boolean post = m.isAnnotationPresent(Post.class) || m.isAnnotationPresent(HttpPost.class)
                || m.isAnnotationPresent(RequestType.class) || m.isAnnotationPresent(Serialization.class)
                || m.isAnnotationPresent(com.didichuxing.foundation.rpc.annotation.Serializer.class)
                || m.isAnnotationPresent(com.didichuxing.foundation.net.rpc.http.annotation.FormUrlEncoded.class)
                || m.isAnnotationPresent(com.didichuxing.foundation.net.rpc.http.annotation.PostFile.class)
                || m.isAnnotationPresent(com.didichuxing.foundation.net.rpc.http.annotation.Upload.class);
        return post ? HttpMethod.POST : HttpMethod.GET;
    }

    private static String pathOf(AnnotatedElement e) {
        Path path = e.getAnnotation(Path.class);
        if (path != null) {
            return path.value();
        }
        com.didichuxing.foundation.net.rpc.http.annotation.Request r =
                e.getAnnotation(com.didichuxing.foundation.net.rpc.http.annotation.Request.class);
        return r == null ? "" : r.path();
    }

    private static List<String> headerLines(Method m) {
        List<String> lines = new ArrayList<>();
        com.didichuxing.foundation.net.rpc.http.annotation.Header h =
                m.getAnnotation(com.didichuxing.foundation.net.rpc.http.annotation.Header.class);
        if (h != null) lines.addAll(java.util.Arrays.asList(h.value()));
        com.didichuxing.foundation.net.rpc.http.annotation.Get g =
                m.getAnnotation(com.didichuxing.foundation.net.rpc.http.annotation.Get.class);
        if (g != null) lines.addAll(java.util.Arrays.asList(g.value()));
        com.didichuxing.foundation.net.rpc.http.annotation.Request r =
                m.getAnnotation(com.didichuxing.foundation.net.rpc.http.annotation.Request.class);
        if (r != null) lines.addAll(java.util.Arrays.asList(r.headers()));
        com.didichuxing.foundation.net.rpc.http.annotation.FormUrlEncoded f =
                m.getAnnotation(com.didichuxing.foundation.net.rpc.http.annotation.FormUrlEncoded.class);
        if (f != null) lines.addAll(java.util.Arrays.asList(f.headers()));
        com.didichuxing.foundation.net.rpc.http.annotation.PostFile p =
                m.getAnnotation(com.didichuxing.foundation.net.rpc.http.annotation.PostFile.class);
        if (p != null) lines.addAll(java.util.Arrays.asList(p.headers()));
        com.didichuxing.foundation.net.rpc.http.annotation.Upload u =
                m.getAnnotation(com.didichuxing.foundation.net.rpc.http.annotation.Upload.class);
        if (u != null) lines.addAll(java.util.Arrays.asList(u.headers()));
        return lines;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static HttpBody body(Method m, Object value) throws Exception {
        String fileType = null;
        com.didichuxing.foundation.net.rpc.http.annotation.PostFile p =
                m.getAnnotation(com.didichuxing.foundation.net.rpc.http.annotation.PostFile.class);
        com.didichuxing.foundation.net.rpc.http.annotation.Upload u =
                m.getAnnotation(com.didichuxing.foundation.net.rpc.http.annotation.Upload.class);
        if (p != null) fileType = p.contentType();
        if (u != null) fileType = u.contentType();
        if (fileType != null && (value instanceof java.io.File || value instanceof byte[])) {
            byte[] bytes = value instanceof byte[] ? (byte[]) value
                    : java.nio.file.Files.readAllBytes(((java.io.File) value).toPath());
            return HttpBody.newInstance(MimeType.parse(fileType), bytes);
        }
        Class<?> type = FormSerializer.class;
        Serialization s = m.getAnnotation(Serialization.class);
        com.didichuxing.foundation.rpc.annotation.Serializer s2 =
                m.getAnnotation(com.didichuxing.foundation.rpc.annotation.Serializer.class);
        if (s != null) type = s.value();
        if (s2 != null) type = s2.value();
        HttpBody body = ((Serializer) type.getDeclaredConstructor().newInstance()).serialize(value);
        ContentType contentType = m.getAnnotation(ContentType.class);
        com.didichuxing.foundation.net.rpc.http.annotation.FormUrlEncoded f =
                m.getAnnotation(com.didichuxing.foundation.net.rpc.http.annotation.FormUrlEncoded.class);
        String given = contentType != null ? contentType.value() : f != null ? f.contentType() : null;
        MimeType own = body.getContentType();
        if (given != null && (own == null || !own.toString().startsWith("multipart/"))) {
            return HttpBody.newInstance(MimeType.parse(given), body.getBytes());
        }
        return body;
    }

    private static List<Class<? extends okhttp3.Interceptor>> interceptors(Class<?> service, Method m) {
        List<Class<? extends okhttp3.Interceptor>> list = new ArrayList<>();
        for (AnnotatedElement e : new AnnotatedElement[]{service, m}) {
            Interception a = e.getAnnotation(Interception.class);
            if (a != null) list.addAll(java.util.Arrays.asList(a.value()));
            Interceptor b = e.getAnnotation(Interceptor.class);
            if (b != null) list.addAll(java.util.Arrays.asList(b.value()));
        }
        return list;
    }

    private static <A extends Annotation> A find(Class<A> type, Method m, Class<?> service) {
        A a = m.getAnnotation(type);
        return a != null ? a : service.getAnnotation(type);
    }

    private static Deserializer<?> deserializer(Method m, Type resultType) throws Exception {
        Class<?> type = null;
        Deserialization d = m.getAnnotation(Deserialization.class);
        com.didichuxing.foundation.rpc.annotation.Deserializer d2 =
                m.getAnnotation(com.didichuxing.foundation.rpc.annotation.Deserializer.class);
        if (d != null) type = d.value();
        if (d2 != null) type = d2.value();
        if (type == null) {
            if (resultType == String.class) return new StringDeserializer();
            if (resultType == byte[].class) return new ByteArrayDeserializer();
            return new GsonDeserializer<>(resultType);
        }
        try {
            return (Deserializer<?>) type.getDeclaredConstructor(Type.class).newInstance(resultType);
        } catch (NoSuchMethodException noTypeConstructor) {
            return (Deserializer<?>) type.getDeclaredConstructor().newInstance();
        }
    }

    private static String join(String base, String path) {
        if (path == null || path.isEmpty()) return base;
        if (base == null || base.isEmpty()) return path;
        if (base.endsWith("/") && path.startsWith("/")) return base + path.substring(1);
        if (!base.endsWith("/") && !path.startsWith("/")) return base + "/" + path;
        return base + path;
    }

    private static String withQuery(String url, Map<String, Object> query) {
        if (query.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + FormSerializer.encode(query);
    }

    /** The T of RpcService.Callback&lt;T&gt; for the declared parameter type, else for the callback's class. */
    static Type callbackType(Type declared, Class<?> actual) {
        Type t = resolve(declared, new HashMap<>());
        if (t == null || t instanceof TypeVariable) {
            t = resolve(actual, new HashMap<>());
        }
        return t == null || t instanceof TypeVariable ? Object.class : t;
    }

    private static Type resolve(Type type, Map<TypeVariable<?>, Type> outer) {
        Class<?> raw;
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            raw = (Class<?>) p.getRawType();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            Type[] actual = p.getActualTypeArguments();
            for (int i = 0; i < vars.length; i++) {
                bindings.put(vars[i], substitute(actual[i], outer));
            }
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
        } else {
            return null;
        }
        if (raw == RpcService.Callback.class) {
            return bindings.get(raw.getTypeParameters()[0]);
        }
        List<Type> supers = new ArrayList<>(java.util.Arrays.asList(raw.getGenericInterfaces()));
        if (raw.getGenericSuperclass() != null) supers.add(raw.getGenericSuperclass());
        for (Type s : supers) {
            Type r = resolve(s, bindings);
            if (r != null) return r;
        }
        return null;
    }

    private static Type substitute(Type t, Map<TypeVariable<?>, Type> bindings) {
        if (t instanceof TypeVariable && bindings.containsKey(t)) {
            return bindings.get(t);
        }
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) args[i] = substitute(args[i], bindings);
            return TypeToken.getParameterized(p.getRawType(), args).getType();
        }
        return t;
    }
}
