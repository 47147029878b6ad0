package com.didichuxing.upgrade.manager;

import com.didichuxing.upgrade.ui.DialogHandler;
import com.didichuxing.upgrade.ui.NetworkChecker;
import com.didichuxing.upgrade.ui.NetworkClient;

import java.util.Map;

/** The upgrade SDK's settings, set through UpgradeManager. */
public final class UpgradeConfig {

    /** Whether the dialog stays open and shows the download progress. */
    public static boolean showProgressDialog;
    /** How often a failed download is retried (0 to 5). */
    public static int retryTimes = 2;
    public static double threshold;
    public static String savePath;
    public static String savePathAndSign;
    /** Extra HTTP headers of the APK download. */
    public static Map<String, String> headers;

    public static UidProvider uidProvider;
    public static UserInfoProvider userInfoProvider;
    public static DialogHandler dialogHandler;
    public static NetworkChecker networkChecker;
    public static NetworkClient networkClient;
    public static FileProvider fileProvider;
    public static InterceptorHandler interceptorHandler;
    public static RequestHandler requestHandler;
    public static Logger logger;
    public static Interceptor interceptor;
    public static TaskListener taskListener;
    public static StatListener statListener;
    public static CacheListener cacheListener;

    private UpgradeConfig() {
    }

    /** The user id put into the upgrade events. */
    public interface UidProvider {
        String getUid();
    }

    public interface UserInfoProvider {
    }

    public interface FileProvider {
    }

    public interface InterceptorHandler {
    }

    public interface RequestHandler {
    }

    public interface Logger {
    }

    public interface Interceptor {
    }

    public interface TaskListener {
    }

    public interface StatListener {
    }

    public interface CacheListener {
    }
}
