/*
 * Carries one download's fixed settings (url, headers, buffer size, expected md5), which the
 * Builder supplies, plus mutable progress state (target file, total size, bytes downloaded) and a
 * callback and policy that are set afterwards. cancel may come from another thread, so the flag is
 * volatile and the download loop sees it. copy yields a request with the same settings and policy
 * but with progress, file, callback and cancellation reset.
 */
package com.didichuxing.download.core.task;

import java.io.File;

public class DownloadRequest implements Comparable {

    private String url;

    private DownloadHeaders headers;

    //文件缓冲区大小
    private int bufferSize;

    //md5 check for file
    private String md5;

    //file to be create
    private File file;
    //file length
    private long fileSize;
    //num of downloaded bytes
    private long downloadedSize;

    /**
     * Volatile so that a cancel set on one thread is seen by the thread running the download.
     */
    private volatile boolean cancelled = false;

    private com.didichuxing.download.core.callback.DownloadCallback callback;

    private com.didichuxing.download.core.task.DownloadPolicy policy;

    /**
     * Policy is not taken from the Builder; it stays null until setPolicy is called.
     */
    public DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.headers = builder.headers;
        this.bufferSize = builder.bufferSize;
        this.md5 = builder.md5;
    }

    /**
     * Copies the settings and policy only; file, sizes and callback start unset, and cancelled
     * starts false.
     */
    public DownloadRequest(DownloadRequest request) {
        this.url = request.url;
        this.headers = request.headers;
        this.policy = request.policy;
        this.bufferSize = request.bufferSize;
        this.md5 = request.md5;
    }

    public String getMd5() {
        return md5;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public com.didichuxing.download.core.callback.DownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(com.didichuxing.download.core.callback.DownloadCallback callback) {
        this.callback = callback;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public com.didichuxing.download.core.task.DownloadPolicy getPolicy() {
        return policy;
    }

    public void setPolicy(com.didichuxing.download.core.task.DownloadPolicy policy) {
        this.policy = policy;
    }

    public String getUrl() {
        return url;
    }

    public DownloadHeaders getHeaders() {
        return headers;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public DownloadRequest copy() {
        return new DownloadRequest(this);
    }

    @Override
    public int compareTo(Object another) {
        // The argument must be a DownloadRequest, or the cast throws ClassCastException.
        return compareByPriority((DownloadRequest) another);
    }

    public int compareByPriority( DownloadRequest other) {
        // Returns 1 regardless of the other request.
        return 1;
    }

    public static class Builder {
        private String url;

        private DownloadHeaders headers;

        private int bufferSize;

        //md5 check for file
        private String md5;


        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public Builder setHeaders(DownloadHeaders headers) {
            this.headers = headers;
            return this;
        }


        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public DownloadRequest build() {
            // An unset size of 0 becomes 100, so a Builder without setBufferSize builds a request
            // with bufferSize 100; negative values are kept as given.
            if (bufferSize == 0) {
                bufferSize = 100;
            }
            return new DownloadRequest(this);
        }
    }

}
