package com.didichuxing.download.core.callback;

/** Told about the progress of one DownloadRequest. */
public interface DownloadCallback {
}
