/* Stand-in for the foundation RPC library: writes the parameters as a URL-encoded form body. */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.codec.Serializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FormSerializer implements Serializer<Map<String, ?>> {
    @Override
    public HttpBody serialize(Map<String, ?> params) {
        return HttpBody.newInstance(MimeType.FORM, encode(params).getBytes(StandardCharsets.UTF_8));
    }

    /** name=value pairs joined by '&', both URL-encoded; a null value is sent empty. */
    public static String encode(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                Object v = e.getValue();
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(v == null ? "" : String.valueOf(v), "UTF-8"));
            }
        } catch (UnsupportedEncodingException impossible) {
            throw new IllegalStateException(impossible);
        }
        return sb.toString();
    }
}
