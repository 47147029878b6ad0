package com.didi.mait.sdk.report;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.track.EventDispatcher;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/** Reports each lazy module download, to the app's listeners and to Omega, as ReportHelper does. */
public final class DownloadReporter {
    public static final String EVENT_MODULE_DOWNLOAD = "tech_mait_sdk_module_download";

    private DownloadReporter() {
    }

    public static void reportModuleDownload(String appId, String baseDir, String packageName, BundleConfig.Module module,
                                            boolean isSucceed, int appEnvType, int envType) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("base_dir", baseDir);
        map.put("package_name", packageName);
        map.put("module_name", module.moduleName);
        map.put("module_version", module.version);
        map.put("is_succeed", isSucceed);
        map.put("app_env", appEnvType);
        map.put("env", envType);
        EventDispatcher.dispatch(appId, EVENT_MODULE_DOWNLOAD, map);
        OmegaSDK.trackEvent(EVENT_MODULE_DOWNLOAD, map);
    }
}
