package com.didichuxing.upgrade.model;

import android.text.TextUtils;

/** What is downloaded once the user confirms an update. */
public class DownloadEntity {

    public String fileUrl;
    /** The whole APK rather than a patch. */
    public boolean fullDownload;
    public String md5;

    public static DownloadEntity from(UpdateResponse response) {
        DownloadEntity entity = new DownloadEntity();
        entity.fullDownload = !TextUtils.isEmpty(response.downloadUrl);
        entity.fileUrl = entity.fullDownload ? response.downloadUrl : response.patchUrl;
        entity.md5 = response.md5;
        return entity;
    }
}
