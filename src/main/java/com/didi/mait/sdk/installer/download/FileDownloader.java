package com.didi.mait.sdk.installer.download;

import android.text.TextUtils;

import com.didi.mait.sdk.http.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one module file to its path on a worker thread; progress runs 0..1, and a file whose
 * MD5 differs from the expected one (when one is given) is deleted and counts as a failure.
 */
public class FileDownloader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final long id;
    private final String md5;
    private final String url;
    private final String filePath;
    private DownloadListener listener;
    private volatile Call call;

    public FileDownloader(long id, String md5, String url, String filePath) {
        this.id = id;
        this.md5 = md5;
        this.url = url;
        this.filePath = filePath;
    }

    public FileDownloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        new Thread(this::download, "mait-download-" + id).start();
    }

    public void cancel() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private void download() {
        if (listener != null) {
            listener.onStart();
        }
        File file = new File(filePath);
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            long total = body.contentLength();
            long read = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                    read += n;
                    if (total > 0 && listener != null) {
                        listener.onProgress((float) read / total);
                    }
                }
            }
            String actual = String.format(Locale.US, "%032x", new BigInteger(1, digest.digest()));
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(actual)) {
                file.delete();
                throw new IOException("md5 mismatch: " + actual);
            }
            if (listener != null) {
                listener.onSuccess(file);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure(e);
            }
        }
    }
}
