package com.didi.hummerx.bundle.download;

public interface DownloadCallback {

    void onSuccess(byte[] bytes);

    void onError(Exception e);
}
