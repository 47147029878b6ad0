/*
 * Stand-in for the hot patch SDK's download listener, which is not served by any registry: a
 * delivered patch is kept in the app's preferences, to be loaded on the next launch.
 */
package com.didi.sdk.onehotpatch.downloader;

import android.content.Context;

import com.didi.dynamic.manager.DynamicManager;

public final class HotPatchDownloadListener implements DynamicManager.DownloadListener {

    private final Context context;

    public HotPatchDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloaded(String moduleName, String localPath) {
        context.getSharedPreferences("hotpatch", Context.MODE_PRIVATE).edit()
                .putString(moduleName, localPath).apply();
    }
}
