package com.didi.map.sdk.assistant;

import com.didi.map.sdk.assistant.log.Logger;

public class VersionInfoLogger {

    public static void logVersionInfo() {
        String sdkVersion = AssistantBuildConfig.sdkVersion;

        String buildAppType = AssistantBuildConfig.appType;

        StringBuilder line = new StringBuilder("v1:")
                .append(sdkVersion)
                .append(" build_app_type:")
                .append(buildAppType);

        Logger.getInstance().log("V_INFO", line.toString());
    }
}
