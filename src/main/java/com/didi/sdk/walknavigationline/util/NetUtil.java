/*
 * Sends form-encoded POST requests through a shared HTTP RPC client and checks whether the device
 * has an active network. init must run first: it stores the client and sets the flag that isReady
 * reports. Each postForm call then builds its own client from that shared one with fixed timeouts.
 * postForm returns the response bytes on success and null otherwise, and reports a non-success
 * status through the optional NetCallback. isMobileConnected does not depend on init.
 */
package com.didi.sdk.walknavigationline.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcClient;

import java.io.IOException;

/**
 * 网络请求统一处理
 */
public class NetUtil {
    private static boolean initialized = false;
    /**
     * Used as both the connect and the read timeout on every postForm call; nothing shown changes
     * it.
     */
    private static int timeoutMs = 10000;

    private static HttpRpcClient rpcClient = null;

    /**
     * Calling this again replaces the shared client; postForm calls already past newBuilder keep
     * the builder they took.
     */
    public static void init(Context context) {
        rpcClient = (HttpRpcClient) new RpcClient(context).getClient("http");
        initialized = true;
    }

    public static boolean isReady() {
        return initialized && rpcClient != null;
    }

    /**
     * If init never ran, rpcClient is null, and the resulting exception reaches the caller as an
     * IOException through the catch below.
     */
    public static byte[] postForm(String url, byte[] body, NetCallback callback)
            throws IOException {
        byte[] rspBody = null;
        HttpRpcClient.Builder clientBuilder;
        HttpRpcResponse rsp = null;

        try {
            // body is sent unchanged, under the gzip Content-Encoding and Encode-Version headers
            // set on the request.
            HttpEntity reqBody = HttpEntity.create(MimeType
                            .parse("application/x-www-form-urlencoded"),
                    body);

            HttpRpcRequest req =
                    new HttpRpcRequest.Builder()
                            .setUrl(url)
                            .setMethod(HttpMethod.POST, reqBody)
                            .addHeader("Content-Encoding", "gzip")
                            .addHeader("Encode-Version", "1.0")
                            .build();

            // A per-call builder taken from the shared client; the certificate helper is applied
            // to it before build.
            clientBuilder = rpcClient.newBuilder();
            clientBuilder.setConnectTimeout(timeoutMs)
                    .setReadTimeout(timeoutMs)
                    .addInterceptor(new UrlRpcInterceptorV2());
            rsp = com.didi.map.certificateencryption.CertificateHelper.apply(clientBuilder)
                    .build()
                    .newRpc(req)
                    .execute();

            // A null response and a non-success status both return null; only the non-success case
            // invokes the callback.
            if (rsp == null) return null;

            if (rsp.isSuccessful()) {
                HttpBody rspRawbody =
                        rsp.getEntity();
                ByteArrayDeserializer util =
                        new ByteArrayDeserializer();

                rspBody = util.deserialize(rspRawbody.getContent());

                rspRawbody.close();

                return rspBody;
            } else {
                if (callback != null) {
                    callback.onFailure(rsp.getStatus(), rsp.getReason());
                }
                return null;
            }
        } catch (Throwable t) {
            // Catching Throwable turns runtime errors, as well as IO failures, into the checked
            // IOException that the signature declares.
            throw new IOException(t);
        }
    }
    public static boolean isMobileConnected(Context context) {
        if (context == null) {
            return false;
        }

        boolean isMobileConnected = false;
        ConnectivityManager manager = (ConnectivityManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context, Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            // From API 23, the active network's capabilities are checked, and Wi-Fi, cellular and
            // Ethernet transports all count as connected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Network network = manager.getActiveNetwork();
                    NetworkCapabilities nc = manager.getNetworkCapabilities(network);
                    if (nc != null) {
                        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            isMobileConnected = true;
                        }
                    }
                } catch(Exception e) {
                    // Any exception on this path is logged, and the method returns false.
                    WalkNavLog.log("WalkNavigationNetUtil isMobileConnected exception: " + e.getMessage());
                }
            } else {
                // Older releases fall back to NetworkInfo's connected state, which ignores the
                // transport type.
                NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    isMobileConnected = true;
                }
            }
        }

        return isMobileConnected;
    }
    /**
     * Receives the HTTP status code and reason phrase when postForm gets a non-success response.
     */
    public interface NetCallback {
        void onFailure(int errno, String msg);
    }
}
