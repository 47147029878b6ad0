/*
 * Resolves a bundle URL to a JavaScript file inside a downloaded module and reports it through
 * LoadCallback. load checks the URL and config on the caller's thread, then hands the work to
 * TaskRunner with a single-thread executor. doLoad finds the module in the config by the URL host,
 * and locates the file from the URL path under the versioned bundle directory, module name and
 * version. Success is always posted to the main thread, while errors are delivered directly when
 * already on it and posted otherwise.
 */
package com.didi.mait.sdk.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.BundleResult;
import com.didi.mait.sdk.utils.BundleUtil;
import com.didi.mait.sdk.utils.FileUtil;
import com.didi.mait.sdk.utils.MaitLogger;
import com.didi.mait.sdk.runtime.TaskRunner;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BundleLoader {

  /**
   * One worker thread, so work submitted here runs one task at a time in submission order.
   */
  private static ExecutorService executor = Executors.newSingleThreadExecutor();

  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  private static final String TAG = "Loader";

  public static void load(Context context, String name, String url, BundleConfig config,
      boolean force, int taskType, LoadCallback callback) {
    if (TextUtils.isEmpty(url)) {
      // If load is called on the main thread, onError runs before load returns.
      deliverError(callback, new RuntimeException("load bundle failed: url is empty"));
      return;
    }
    if (config == null) {
      deliverError(callback, new RuntimeException("load bundle failed: BundleConfig is not exist"));
      return;
    }
    TaskRunner.execute(executor, () -> {
      startLoad(url, context, name, config, force, taskType, callback);
    });
  }

  private static void startLoad(String url, Context context, String bundleIdentifier,
      BundleConfig config, boolean force, int taskType, LoadCallback callback) {
    MaitLogger.log(TAG, "load start, url = " + url);
    doLoad(context, bundleIdentifier, url, config, force, taskType, callback);
  }

  private static void doLoad(Context context, String bundleIdentifier, String url,
      BundleConfig config, boolean force, int taskType, LoadCallback callback) {

    Uri uri = BundleUtil.parseUri(url);
    String host = uri.getHost();
    String path = uri.getPath();

    if (TextUtils.isEmpty(host)) {
      deliverError(callback, new RuntimeException("load bundle failed: host is empty"));
      return;
    }

    final BundleConfig.Module module = BundleUtil.getModule(config, host);
    MaitLogger.log(TAG, "doLoad, searchModule: " + host + " -> " + module);
    if (module == null) {
      deliverError(callback, new RuntimeException("load bundle failed: module is not exist"));
      return;
    }

    // A path with no extension gets .js, so /index becomes /index.js, while /index.js and a path
    // ending in a slash stay as they are.
    if (!TextUtils.isEmpty(path) && !path.endsWith("/") && TextUtils.isEmpty(
        MimeTypeMap.getFileExtensionFromUrl(path))) {
      path += ".js"; // 补齐 .js 后缀
    }

    String moduleDir =
        BundleUtil.getVersionedBundleDir(context, bundleIdentifier, taskType) + "/" + module.moduleName + "/"
            + module.version;
    // The URI path is appended as is, so with moduleName home, version 1.0 and path /index.js the
    // file is the bundle dir plus /home/1.0/index.js.
    String jsFilePath = moduleDir + path;
    // Rejects paths such as /../other/x.js that resolve outside the module directory; an empty
    // path skips the check and points jsFilePath at the directory itself.
    if (!TextUtils.isEmpty(path) && !isInsideDir(moduleDir, jsFilePath)) {
      deliverError(callback, new RuntimeException("load bundle failed: path is outside module dir"));
      return;
    }

    BundleResult result = new BundleResult();
    result.jsFilePath = jsFilePath;
    result.jsVersion = config.version;
    result.module = module;

    // With force set the content is not read here, and the result carries only the path.
    if (!force) {
      result.jsContent = FileUtil.readFile(result.jsFilePath);
    }
    MaitLogger.log(TAG, "doLoad, success result: " + result);
    deliverSuccess(callback, result);
  }

  private static boolean isInsideDir(String dir, String filePath) {
    try {
      String base = new File(dir).getCanonicalPath();
      String target = new File(filePath).getCanonicalPath();
      // Canonical paths resolve .. segments and symlinks, and the separator suffix stops a sibling
      // such as 1.0-old from matching base 1.0; any IOException counts as outside.
      return target.equals(base) || target.startsWith(base + File.separator);
    } catch (IOException exp) {
      return false;
    }
  }

  private static void deliverSuccess(LoadCallback callback, BundleResult result) {
    if (callback != null) {
      mainHandler.post(() -> {
        notifySuccess(callback, result);
      });
    }
  }

  private static void notifySuccess(LoadCallback callback, BundleResult result) {
    callback.onSuccess(result);
  }

  private static void deliverError(LoadCallback callback, Exception exp) {
    if (callback != null) {
      if (isMainThread()) {
        callback.onError(exp);
      } else {
        mainHandler.post(() -> {
          notifyError(callback, exp);
        });
      }
    }
  }

  private static void notifyError(LoadCallback callback, Exception exp) {
    callback.onError(exp);
  }

  public static boolean isMainThread() {
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }
}
