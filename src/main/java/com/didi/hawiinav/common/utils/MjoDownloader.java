package com.didi.hawiinav.common.utils;

import com.didi.hawaii.log.AsyncExecutor;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.FileWriteUtils;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches the engine's MJO (3D junction model) resources by id from baseUrl + id into dir, once
 * each, on a worker thread.
 */
public class MjoDownloader {
    private final File dir;
    private final String baseUrl;
    private final Set<Long> downloading = ConcurrentHashMap.newKeySet();

    public MjoDownloader(File dir, String baseUrl) {
        this.dir = dir;
        this.baseUrl = baseUrl;
    }

    public boolean isResourceCached(long mjoId) {
        return fileOf(mjoId).exists();
    }

    public void download(final long mjoId) {
        if (isResourceCached(mjoId) || !downloading.add(mjoId)) {
            return;
        }
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetUtil.NetResponse response = NetUtil.doGet(baseUrl + mjoId);
                    if (response != null && response.bytResponse != null && (dir.exists() || dir.mkdirs())) {
                        FileWriteUtils.writeBytes(response.bytResponse, fileOf(mjoId).getPath(), false);
                    }
                } catch (Exception e) {
                    HWLog.log("MJO", "download " + mjoId + " failed: " + e);
                } finally {
                    downloading.remove(mjoId);
                }
            }
        });
    }

    private File fileOf(long mjoId) {
        return new File(dir, "mjo_" + mjoId);
    }
}
