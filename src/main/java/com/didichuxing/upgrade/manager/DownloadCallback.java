package com.didichuxing.upgrade.manager;

import com.didichuxing.upgrade.model.UpdateResponse;

import java.io.File;

/** Told of each step of an upgrade: the update request, the APK download and the md5-checked install file. */
public interface DownloadCallback {

    void onRequestSuccess(boolean forceUpdate, UpdateResponse entity);

    void onRequestFailed(int errorCode);

    void onDownloadStart();

    void onDownloadProgress(int progress);

    void onDownloadSuccess();

    void onDownloadFailed(int errorCode, String errorReason);

    void onPatchStart();

    void onPatchFailed(int errorCode);

    void onPatchSuccess(File file);
}
