package com.peltelin.driver.app;

import android.os.Build;

import java.io.InputStream;
import java.util.Properties;

/**
 * What the build knows of itself: the commit it was built from (build_info.properties, written by
 * the build) and the device's ABI.
 */
public final class BuildInfo {

    private static String commitId;

    private BuildInfo() {
    }

    public static synchronized String getCommitId() {
        if (commitId == null) {
            Properties properties = new Properties();
            try (InputStream in = BuildInfo.class.getClassLoader().getResourceAsStream("build_info.properties")) {
                if (in != null) {
                    properties.load(in);
                }
            } catch (Exception ignore) {
            }
            commitId = properties.getProperty("commit_id", "").trim();
        }
        return commitId;
    }

    public static String getAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
