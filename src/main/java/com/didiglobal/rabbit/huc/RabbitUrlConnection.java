package com.didiglobal.rabbit.huc;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

/**
 * An HttpURLConnection that runs as one call of an OkHttp client: the request is sent when the
 * answer is first asked for; a body written to the output stream is buffered and sent whole.
 */
class RabbitUrlConnection extends HttpURLConnection {

    private final OkHttpClient client;
    private ByteArrayOutputStream body;
    private Response response;

    RabbitUrlConnection(URL url, OkHttpClient client) {
        super(url);
        this.client = client;
    }

    @Override
    public void connect() throws IOException {
        execute();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (response != null) {
            throw new ProtocolException("cannot write the request after the response was read");
        }
        if (body == null) {
            setDoOutput(true);
            if ("GET".equals(method)) {
                method = "POST";
            }
            body = new ByteArrayOutputStream();
        }
        return body;
    }

    private synchronized Response execute() throws IOException {
        if (response != null) {
            return response;
        }
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<String, List<String>> e : getRequestProperties().entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            for (String value : e.getValue()) {
                headers.add(e.getKey(), value);
            }
        }
        RequestBody requestBody = null;
        if (HttpMethod.permitsRequestBody(method)) {
            String type = headers.get("Content-Type");
            requestBody = RequestBody.create(type == null ? null : MediaType.parse(type),
                    body == null ? new byte[0] : body.toByteArray());
        }
        Request request = new Request.Builder().url(url.toString()).headers(headers.build())
                .method(method, requestBody).build();
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(getConnectTimeout() > 0 ? getConnectTimeout() : client.connectTimeoutMillis(),
                        TimeUnit.MILLISECONDS)
                .readTimeout(getReadTimeout() > 0 ? getReadTimeout() : client.readTimeoutMillis(),
                        TimeUnit.MILLISECONDS)
                .followRedirects(getInstanceFollowRedirects())
                .build();
        response = callClient.newCall(request).execute();
        connected = true;
        responseCode = response.code();
        responseMessage = response.message();
        return response;
    }

    @Override
    public int getResponseCode() throws IOException {
        return execute().code();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return execute().message();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        Response r = execute();
        if (r.code() >= HTTP_BAD_REQUEST) {
            throw new FileNotFoundException(url.toString());
        }
        return r.body().byteStream();
    }

    @Override
    public InputStream getErrorStream() {
        return response != null && response.code() >= HTTP_BAD_REQUEST ? response.body().byteStream() : null;
    }

    @Override
    public String getHeaderField(String name) {
        try {
            return execute().header(name);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getHeaderFieldKey(int n) {
        try {
            Headers h = execute().headers();
            return n >= 0 && n < h.size() ? h.name(n) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getHeaderField(int n) {
        try {
            Headers h = execute().headers();
            return n >= 0 && n < h.size() ? h.value(n) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        try {
            Map<String, List<String>> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            fields.putAll(execute().headers().toMultimap());
            return fields;
        } catch (IOException e) {
            return super.getHeaderFields();
        }
    }

    @Override
    public void disconnect() {
        if (response != null) {
            response.close();
        }
    }

    @Override
    public boolean usingProxy() {
        return client.proxy() != null;
    }
}
