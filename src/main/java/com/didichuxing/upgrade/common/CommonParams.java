package com.didichuxing.upgrade.common;

import android.content.Context;
import android.os.Build;

import com.didichuxing.upgrade.manager.UpgradeConfig;
import com.didichuxing.upgrade.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/** The parameters every upgrade request carries: the app, its version and the device. */
public final class CommonParams {

    private static final CommonParams INSTANCE = new CommonParams();
    private final Map<String, String> params = new HashMap<>();

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        AppUtils.init(context.getApplicationContext());
        params.put("package_name", context.getPackageName());
        params.put("version_name", AppUtils.getVersionName());
        params.put("version_code", String.valueOf(AppUtils.getVersionCode()));
        params.put("os_type", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        if (UpgradeConfig.uidProvider != null) {
            params.put("uid", UpgradeConfig.uidProvider.getUid());
        }
    }

    public synchronized Map<String, String> getParams() {
        return new HashMap<>(params);
    }
}
