/*
 * Wraps a KopHttpClient that is configured once from RequestOptions and routes request, upload and
 * download calls through it. The constructor builds the sign and common-params providers,
 * registers any listener, and sets the timeout and endpoint. Each call then takes the product id
 * from the app info's version name, pushes credentials, picks an owner key and lets an optional
 * interceptor wrap the callback. For Map requests whose class name appears in the headers map, the
 * listed fields are encrypted with the timestamp and sent through the encrypted path.
 */
package com.didi.ph.foundation.net.kop;

import android.content.Context;
import android.text.TextUtils;

import com.didi.ph.foundation.request.RequestOptions;
import com.didi.ph.foundation.net.model.AppInfo;
import com.didichuxing.kop.KopConfig;
import com.didichuxing.kop.KopHttpClient;
import com.didichuxing.kop.callback.KopCallback;
import com.didichuxing.kop.util.EncryptUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class KopHttpManager {

    private static final String TAG = "KopHttpManager";
    /**
     * 30 * 1000 = 30000, passed to the builder when options give a timeout of zero or less.
     */
    private static final long DEFAULT_TIMEOUT = 30 * 1000L;

    private KopHttpClient client;
    /**
     * Kept after construction because each call reads app info, credential, headers, interceptor
     * and owner from it at call time.
     */
    private RequestOptions options;

    public KopHttpManager(Context context, RequestOptions options) {
        this.options = options;
        AppInfo appInfo = options.getAppInfo();
        // There is no sign provider when both app info and signer are missing. Otherwise the
        // provider rereads options on each call, so either part may still be null and is handled
        // inside.
        KopConfig.SignProvider signer = (appInfo == null && options.getSigner() == null)
            ? null
            : new KopConfig.SignProvider() {
                @Override
                public String getTimestamp() {
                    // Empty text when app info is absent, otherwise the timestamp as decimal text.
                    return options.getAppInfo() == null ? "" : String.valueOf(options.getAppInfo().getTimestamp());
                }

                @Override
                public int getVersionCode() {
                    // -1 stands for missing app info.
                    return options.getAppInfo() == null ? -1 : options.getAppInfo().getVersionCode();
                }

                @Override
                public Map<String, String> sign(String path) {
                    // Null when no signer is set, even if app info exists.
                    return options.getSigner() != null ? options.getSigner().sign(path) : null;
                }
            };
        KopConfig.CommonParamsProvider commonParams = null;
        // Without common params the provider stays null and the builder receives null; otherwise
        // the params are read on every call.
        if (options.getCommonParams() != null) {
            commonParams = new KopConfig.CommonParamsProvider() {
                @Override
                public Map<String, String> getCommonParams() {
                    return options.getCommonParams().getParams();
                }
            };
        }

        if (options.getListener() != null) {
            // Stored through ListenerHolder's static setter rather than on this client, so it is
            // not tied to this instance.
            com.didichuxing.kop.util.ListenerHolder.setListener(options.getListener());
        }

        // Example: a timeout of 0 or -5 gives 30000, while 10000 stays 10000.
        long timeout = options.getTimeout() > 0L ? options.getTimeout() : DEFAULT_TIMEOUT;

        // The scheme is always https, and the remaining endpoint parts come straight from options,
        // set once here.
        client = new KopConfig.Builder(context)
            .scheme("https").signProvider(signer)
            .commonParamsProvider(commonParams)
            .timeout(timeout)
            .url(options.getUrl())
            .port(options.getPort())
            .method(options.getMethod())
            .query(options.getQuery())
            .host(options.getHost())
            .path(options.getPath())
            .contentType(options.getContentType())
            .body(options.getBody())
            .build();
    }

    public <B, N> void request(B request, String clsName, final KopCallback<N> callback, Type type,
                               String tag) {
        // Delegates with a null key, so the owner's default key is used.
        request(request, clsName, callback, type, tag, null);
    }

    public <B, N> void request(B request, String clsName, final KopCallback<N> callback, Type type,
                               String tag, String key) {
        // The product id is the app's version name, or null without app info.
        String productId = options != null && options.getAppInfo() != null ? options.getAppInfo().getVersionName() : null;
        if (options != null && options.getCredential() != null) {
            // Credentials are pushed into the shared client before each call, so the current
            // credential in options applies.
            client.setCredential(options.getCredential().getAccessKey(), options.getCredential().getSecret());
        }
        String ownerKey = key;
        if (TextUtils.isEmpty(ownerKey)) {
            // A null or empty key falls back to the owner's key, which may itself be null.
            ownerKey = getDefaultKey();
        }
        try {
            // Only Map requests can take the encrypted path; other requests, and Maps whose class
            // name has no whitelist entry, go to the plain request below.
            if (request instanceof Map) {
                Map<String, Object> fields = (Map<String, Object>) request;
                Map<String, List<String>> whiteList = options.getHeaders();
                if (whiteList != null && whiteList.containsKey(clsName)) {
                    List<String> keys = whiteList.get(clsName);
                    // The keys already exist, so put only replaces values in the caller's map
                    // while its key set is walked.
                    for (String field : fields.keySet()) {
                        if (keys.contains(field)) {
                            String encryptValue = null;
                            try {
                                // The encryption key is the timestamp as text (-1 without app
                                // info), and String.valueOf turns a null field into "null".
                                encryptValue = EncryptUtils.encrypt(
                                    String.valueOf(getTimestamp()), String.valueOf(fields.get(field)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If encryption fails or returns empty, the original value stays in
                            // the map.
                            if (!TextUtils.isEmpty(encryptValue)) {
                                fields.put(field, encryptValue);
                            }
                        }
                    }
                    // The whitelisted key list is handed to the client along with the modified
                    // fields.
                    client.requestEncrypted(fields, clsName, productId,
                        wrapCallback(callback, clsName, ownerKey), type, tag, ownerKey, keys);
                    return;
                }
            }
        } catch (Exception ignore) {
        }
        // Reached for non-Map requests, for Maps without a whitelist entry, or when the block
        // above throws, since that exception is caught and ignored.
        client.request(request, clsName, productId, wrapCallback(callback, clsName, ownerKey), type,
            tag, ownerKey);
    }

    public <N> void request(String clsName, final KopCallback<N> callback, Type type, String tag) {
        request(clsName, callback, type, tag, null);
    }

    public <N> void request(String clsName, final KopCallback<N> callback, Type type, String tag,
                            String key) {
        String ownerKey = key;
        if (TextUtils.isEmpty(ownerKey)) {
            ownerKey = getDefaultKey();
        }
        // Sends no body and a null product id, and sets no credentials here.
        client.request(null, clsName, null, wrapCallback(callback, clsName, ownerKey), type, tag,
            ownerKey);
    }

    public <B, N> void upload(B request, String clsName, String fileParamName, String filePath,
                              final KopCallback<N> callback, Type type, String tag, String key) {
        // Builds a File from the path and delegates to the File overload.
        upload(request, clsName, fileParamName, new File(filePath), callback, type, tag, key);
    }

    public <B, N> void upload(B request, String clsName, String fileParamName, File file,
                              final KopCallback<N> callback, Type type, String tag, String key) {
        String productId = options != null && options.getAppInfo() != null ? options.getAppInfo().getVersionName() : null;
        if (options != null && options.getCredential() != null) {
            client.setCredential(options.getCredential().getAccessKey(), options.getCredential().getSecret());
        }
        String ownerKey = key;
        if (TextUtils.isEmpty(ownerKey)) {
            ownerKey = getDefaultKey();
        }
        // Same product id, credential and key handling as request, with the file and its form
        // field name added.
        client.upload(request, clsName, productId, wrapCallback(callback, clsName, ownerKey),
            type, tag, ownerKey, fileParamName, file);
    }

    public void download(String url, String savePath, final KopCallback<byte[]> callback) {
        download(url, new File(savePath), callback);
    }

    public void download(String url, File saveFile, final KopCallback<byte[]> callback) {
        // The URL is passed to the interceptor as the name, and the owner's default key is always
        // used.
        client.download(url, saveFile, wrapCallback(callback, url, getDefaultKey()));
    }

    private <N> KopCallback<N> wrapCallback(final KopCallback<N> callback,
                                             final String clsName, final String key) {
        // Without an interceptor, the caller's callback is used unchanged.
        return options != null && options.getInterceptor() != null ? options.getInterceptor()
            .wrap(callback, clsName, key) : callback;
    }

    private String getDefaultKey() {
        // Null when no owner is set, and callers pass that null on as the key.
        return options != null && options.getOwner() != null ? options.getOwner().getKey() : null;
    }

    private long getTimestamp() {
        // -1 without app info; it is used only as the encryption key text.
        return options != null && options.getAppInfo() != null ? options.getAppInfo().getTimestamp() : -1L;
    }
}
