package com.didichuxing.download.core.task;

/** How a download is carried out; set on a DownloadRequest and copied with it. */
public interface DownloadPolicy {
}
