/*
 * Keeps JavaScript bundles on the device in step with bundle descriptions from remote toggles, and
 * serves the script text from local storage or from packaged assets. A manifest toggle maps names
 * to bundle keys, and each bundle key's toggle becomes a BundleInfo. ensureBundle uses
 * hasNewJsBundle to decide whether loadServerJs must download, check the digest and unzip into a
 * per-bundle folder. An "info" JSON file beside the folder records what was installed. readBundle
 * picks the newer of the installed copy and the assets copy by compareVersion, and updateBundle
 * only downloads first when the toggle sets force mode.
 */
package com.didi.hummerx;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hummerx.bundle.data.BundleInfo;
import com.didi.hummerx.bundle.download.DownloadCallback;
import com.didi.hummerx.bundle.download.Downloader;
import com.didi.hummerx.bundle.util.FileUtils;
import com.didi.hummerx.bundle.util.Logger;
import com.didi.hummerx.bundle.util.Md5Util;
import com.didi.hummerx.bundle.util.ZipUtils;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BundleHelper {

    /**
     * Subfolder passed to FileUtils.getDir; each bundle is unpacked into BUNDLE_DIR/<bundleName>,
     * next to its "info" file.
     */
    private static final String BUNDLE_DIR = "JsBundles";
    private static final String TAG = "BundleHelper";

    /**
     * Guards the delete, unzip and record sequence in loadServerJs across downloads finishing at
     * once. The synchronized static methods lock the class object instead, so they do not share
     * this monitor.
     */
    private static final Object LOCK = new Object();

    public static void fetchAllJsBundles(Context context, String manifestKey) {
        fetchAllJsBundles(context, manifestKey, null);
    }

    /**
     * Reports per-bundle results, then onAllFinished once all entries are counted, whether they
     * failed or not; onAllFailed fires only when the manifest gives no entries. ensureBundle calls
     * back at once when nothing needs downloading, so the counter can reach the total while the
     * loop is still running.
     */
    public static void fetchAllJsBundles(Context context, String manifestKey, final FetchAllCallback callback) {
        Logger.debug(TAG, "fetchAllJsBundles, manifestKey = " + manifestKey);

        // counts finished bundles, successful or not
        final int[] finished = new int[]{0};
        final List<BundleInfo> infos = fetchAllBundleInfos(manifestKey);

        if (null == infos || infos.isEmpty()) {
            if (null != callback) {
                callback.onAllFailed(new RuntimeException("fetch bundle info failed"));
            }
            return;
        }

        for (BundleInfo info : infos) {
            if (null != info) {
                ensureBundle(context, info, new BundleCallback() {
                    @Override
                    public void onSuccess(BundleInfo info) {
                        if (null != callback) {
                            callback.onBundleLoaded(info);
                        }
                        finished[0]++;
                        if (finished[0] >= infos.size() && null != callback) {
                            callback.onAllFinished();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (null != callback) {
                            callback.onBundleFailed(e);
                        }
                        finished[0]++;
                        if (finished[0] >= infos.size() && null != callback) {
                            callback.onAllFinished();
                        }
                    }
                });
            } else {
                if (null != callback) {
                    callback.onBundleFailed(new RuntimeException("fetch bundle info failed"));
                }
                finished[0]++;
                if (finished[0] >= infos.size() && null != callback) {
                    callback.onAllFinished();
                }
            }
        }
    }

    public static void fetchJsBundle(Context context, String bundleKey) {
        fetchJsBundle(context, bundleKey, null);
    }

    /**
     * A null BundleInfo from parseBundleInfo is reported through onFailure; the download goes
     * ahead only for a toggle that resolves.
     */
    public static void fetchJsBundle(Context context, String bundleKey, BundleCallback callback) {
        Logger.debug(TAG, "fetchJsBundle, bundleKey = " + bundleKey);

        BundleInfo info = parseBundleInfo(bundleKey);

        if (null != info) {
            ensureBundle(context, info, callback);
        } else {
            if (null != callback) {
                callback.onFailure(new RuntimeException("fetch bundle info failed"));
            }
        }
    }

    public static BundleInfo readBundle(Context context, String bundleName) {
        return readBundle(context, bundleName, null);
    }

    /**
     * Always returns a non-null BundleInfo, but strJs may be null when no matching .js file is
     * found. With an empty assetsDir and no readable info file, the result holds only strJs from
     * the local folder. For example, local version "1.3" against assets "1.2" compares as 1 and
     * keeps the local script, while equal versions fall to assets.
     */
    public static BundleInfo readBundle(Context context, String bundleName, String assetsDir) {
        Logger.debug(TAG, "readJs <<<< bundleName = " + bundleName);
        BundleInfo info = null;

        if (isBundleExists(context, bundleName)) {
            info = readLocalBundleInfo(context, bundleName);
        }

        if (null != info || !TextUtils.isEmpty(assetsDir)) {
            String assetsVersion = readAssetsBundleVersion(context, bundleName, assetsDir);
            // the local bundle is used only when it is newer than the one in assets
            if (null == info || compareVersion(info.version, assetsVersion) < 1) {
                Logger.debug(TAG, "readJs 333");
                String strJs = readAssetsJs(context, bundleName, assetsDir);
                info = new BundleInfo();
                info.bundleName = bundleName;
                info.bundleUrl = "assets";
                info.version = assetsVersion;
                info.strJs = strJs;
            } else {
                Logger.debug(TAG, "readJs 222");
                info.strJs = readLocalJs(context, bundleName);
            }
        } else {
            Logger.debug(TAG, "readJs 111");
            info = new BundleInfo();
            info.strJs = readLocalJs(context, bundleName);
        }

        Logger.debug(TAG, "readJs >>>> info = " + info);

        return info;
    }

    /**
     * Downloads before answering only when a newer bundle exists and the toggle sets force_mode to
     * 1. The short-circuit keeps a null info from being dereferenced, because hasNewJsBundle
     * returns false for it. If the local signature differs, hasNewJsBundle has already deleted the
     * local folder, so the readBundle path then falls back to assets.
     */
    public static void updateBundle(final Context context, String bundleKey,
                                    final String bundleName, String assetsDir, final LoadCallback callback) {
        BundleInfo info = parseBundleInfo(bundleKey);
        if (hasNewJsBundle(context, info) && info.forceMode) {
            loadServerJs(context, info, new BundleCallback() {
                @Override
                public void onSuccess(BundleInfo info) {
                    // The script is read from the caller's bundleName folder rather than
                    // info.bundleName, so the two must match for strJs to be found.
                    info.strJs = readLocalJs(context, bundleName);
                    if (null != callback) {
                        callback.onLoaded(info);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (null != callback) {
                        // A failed download still calls onLoaded, but with an empty BundleInfo
                        // whose strJs is null.
                        callback.onLoaded(new BundleInfo());
                    }
                }
            });
        } else {
            BundleInfo localInfo = readBundle(context, bundleName, assetsDir);
            if (null != callback) {
                callback.onLoaded(localInfo);
            }
        }
    }

    /**
     * Never returns null: a missing or unparseable manifest yields an empty list. Entries may be
     * null where a value's toggle is off.
     */
    private static List<BundleInfo> fetchAllBundleInfos(String manifestKey) {
        List<BundleInfo> infos = new ArrayList<>();
        Map<String, String> map = fetchManifest(manifestKey);
        if (null != map) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                infos.add(parseBundleInfo(entry.getValue()));
            }
        }
        Logger.debug(TAG, "fetchAllJsBundleInfos, " + infos);
        return infos;
    }

    /**
     * The toggle's "manifest" parameter must be a JSON object of string to string, and each value
     * is used as a bundle key. A parse error is logged and null is returned.
     */
    private static Map<String, String> fetchManifest(String manifestKey) {
        Map<String, String> result = null;
        IToggle toggle = com.didichuxing.apollo.sdk.ApolloSdk.getToggle(manifestKey);
        String manifest = null;

        if (null != toggle && toggle.allow()) {
            IExperiment params = toggle.getExperiment();
            if (null != params) {
                manifest = params.getParam("manifest", "");
                Logger.debug(TAG, "fetchJsBundleManifest, manifest = " + manifest);
            }
        }

        if (!TextUtils.isEmpty(manifest)) {
            Gson gson = new Gson();
            try {
                result = gson.fromJson(
                        manifest,
                        new TypeToken<HashMap<String, String>>() {
                        }.getType()
                );
                Logger.debug(TAG, "fetchJsBundleManifest, map = " + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    /**
     * Returns null for an empty key, a disabled toggle or a missing experiment. Missing parameters
     * become empty strings, and forceMode is true only when force_mode equals exactly 1.
     */
    private static BundleInfo parseBundleInfo(String bundleKey) {
        BundleInfo info = null;
        if (!TextUtils.isEmpty(bundleKey)) {
            IToggle toggle = com.didichuxing.apollo.sdk.ApolloSdk.getToggle(bundleKey);
            if (null != toggle && toggle.allow()) {
                IExperiment params = toggle.getExperiment();
                if (null != params) {
                    info = new BundleInfo();
                    info.forceMode = params.getParam("force_mode", Integer.valueOf(0)).intValue() == 1;
                    info.bundleName = params.getParam("bundle_name", "");
                    info.bundleUrl = params.getParam("bundle_url", "");
                    info.bundleSign = params.getParam("bundle_sign", "");
                    info.version = params.getParam("version", "");
                }
            }
        }
        return info;
    }

    private static void ensureBundle(Context context, BundleInfo info, BundleCallback callback) {
        if (hasNewJsBundle(context, info)) {
            loadServerJs(context, info, callback);
        } else {
            if (null != callback) {
                callback.onSuccess(info);
            }
        }
    }

    /**
     * Returns true when no local folder exists, when the recorded version differs in either
     * direction or no info file is readable, or when the recorded signature differs. That last
     * case also deletes the local folder before returning.
     */
    private static boolean hasNewJsBundle(Context context, BundleInfo info) {
        Logger.debug(TAG, "hasNewJsBundle: 1");

        if (null == info) {
            Logger.debug(TAG, "hasNewJsBundle: 2");
            return false;
        }

        Logger.debug(TAG, "hasNewJsBundle: 3");

        if (!isBundleExists(context, info.bundleName)) {
            Logger.debug(TAG, "hasNewJsBundle: 4");
            return true;
        }

        Logger.debug(TAG, "hasNewJsBundle: 5");

        if (!checkBundleVersion(context, info)) {
            Logger.debug(TAG, "hasNewJsBundle: 6");
            return true;
        }

        Logger.debug(TAG, "hasNewJsBundle: 7");

        if (!isBundleSignSame(context, info)) {
            Logger.debug(TAG, "hasNewJsBundle: 8");
            deleteBundleDir(context, info.bundleName);
            return true;
        }

        Logger.debug(TAG, "hasNewJsBundle: 9");
        return false;
    }

    /**
     * Uses the first name ending in ".js" in the order the asset listing returns it. A listing
     * failure or no match gives null.
     */
    private static String readAssetsJs(Context context, String bundleName, String assetsDir) {
        if (TextUtils.isEmpty(assetsDir)) {
            return null;
        }

        String jsPath = null;
        try {
            String sub = assetsDir + "/" + bundleName;
            String[] files = context.getAssets().list(sub);
            if (null != files) {
                for (String name : files) {
                    if (name.endsWith(".js")) {
                        jsPath = sub + "/" + name;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(jsPath)) {
            return null;
        }

        return FileUtils.readAsset(context, jsPath);
    }

    /**
     * File.list returns null when the folder is missing, which ends in a null result just like
     * finding no .js file.
     */
    private static String readLocalJs(Context context, String bundleName) {
        String jsPath = null;

        String sub = getJsBundlesDirPath(context) + "/" + bundleName;
        String[] files = new File(sub).list();
        if (null != files) {
            for (String name : files) {
                if (name.endsWith(".js")) {
                    jsPath = sub + "/" + name;
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(jsPath)) {
            return null;
        }

        return FileUtils.readFile(jsPath);
    }

    /**
     * The download is accepted only when bundleSign, upper-cased, equals the digest from
     * Md5Util.md5; an empty sign always ends in onFailure. Success is reported only after the
     * unpacked folder exists and the info file has been written.
     */
    private static void loadServerJs(final Context context, final BundleInfo info, final BundleCallback callback) {
        Downloader downloader = new Downloader();
        downloader.downloadAsync(info.bundleUrl, new DownloadCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                String md5 = Md5Util.md5(bytes);
                Logger.debug(TAG, "loadServerJs, md5 = " + md5);
                if (!TextUtils.isEmpty(info.bundleSign) && info.bundleSign.toUpperCase().equals(md5)) {
                    boolean saved;
                    // Deleting first clears files left by an older version, and the info record is
                    // written only once the folder exists. A present info file therefore implies a
                    // completed unzip.
                    synchronized (LOCK) {
                        deleteBundleDir(context, info.bundleName);
                        saveBundle(context, info, bytes);
                        saved = isBundleExists(context, info.bundleName);
                        if (saved) {
                            saveBundleInfo(context, info);
                        }
                    }
                    // Callbacks run outside the lock so that caller code never holds LOCK.
                    if (null != callback) {
                        if (saved) {
                            callback.onSuccess(info);
                        } else {
                            callback.onFailure(new RuntimeException("unzip bundle failed"));
                        }
                    }
                } else {
                    if (null != callback) {
                        RuntimeException e = new RuntimeException("download bundle failed");
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Shares the first-.js-file rule with readAssetsJs, so the version and the script come from
     * the same file.
     */
    private static String readAssetsBundleVersion(Context context, String bundleName, String assetsDir) {
        if (TextUtils.isEmpty(assetsDir)) {
            return null;
        }

        String version = null;
        try {
            String sub = assetsDir + "/" + bundleName;
            String[] files = context.getAssets().list(sub);
            if (null != files) {
                for (String name : files) {
                    if (name.endsWith(".js")) {
                        // the version is the part between the last "_" and ".js"
                        version = name.substring(name.lastIndexOf("_") + 1, name.lastIndexOf(".js"));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.debug(TAG, "readAssetsBundleVersion, version: " + version);
        return version;
    }

    /**
     * Gson returns null for a null or empty string, and a malformed file is caught, so a missing
     * or unreadable info file gives null.
     */
    private static synchronized BundleInfo readLocalBundleInfo(Context context, String bundleName) {
        BundleInfo info = null;
        String sub = getJsBundlesDirPath(context) + "/" + bundleName;
        String infoPath = sub + "/info";
        String json = FileUtils.readFile(infoPath);
        try {
            Gson gson = new Gson();
            info = gson.fromJson(json, BundleInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Persists every BundleInfo field that Gson serializes, including strJs when set. Write errors
     * are only logged.
     */
    private static synchronized void saveBundleInfo(Context context, BundleInfo info) {
        String sub = getJsBundlesDirPath(context) + "/" + info.bundleName;
        String infoPath = sub + "/info";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(info);
            FileUtils.writeFile(infoPath, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The archive is staged as <name>.zip in the cache folder, then unzipped into
     * BUNDLE_DIR/<name>. On an IOException both are removed, so isBundleExists then reports false
     * and loadServerJs fails with "unzip bundle failed".
     */
    private static synchronized void saveBundle(Context context, BundleInfo info, byte[] bytes) {
        String sub = getCacheDirPath(context) + "/" + info.bundleName + ".zip";

        FileUtils.writeBytes(sub, bytes);

        String output = getJsBundlesDirPath(context) + "/" + info.bundleName;
        File outFile = new File(output);
        if (!outFile.exists()) {
            outFile.mkdirs();
        }
        try {
            ZipUtils.unzip(sub, output);
            FileUtils.deleteFile(sub);
        } catch (IOException e) {
            e.printStackTrace();
            FileUtils.deleteFile(sub);
            FileUtils.deleteFile(output);
        }
    }

    /**
     * Returns an empty string when FileUtils.getDir gives no folder.
     */
    private static String getCacheDirPath(Context context) {
        File dir = FileUtils.getDir(context, null);
        return null != dir ? dir.getAbsolutePath() : "";
    }

    private static String getJsBundlesDirPath(Context context) {
        File dir = FileUtils.getDir(context, BUNDLE_DIR);
        return null != dir ? dir.getAbsolutePath() : "";
    }

    private static synchronized void deleteBundleDir(Context context, String bundleName) {
        FileUtils.deleteFile(getJsBundlesDirPath(context) + "/" + bundleName);
    }

    /**
     * Only checks that the folder exists; it does not check for an info file or a .js file inside
     * it.
     */
    private static boolean isBundleExists(Context context, String bundleName) {
        String sub = getJsBundlesDirPath(context) + "/" + bundleName;
        return new File(sub).exists();
    }

    /**
     * Any difference, older or newer, counts as a mismatch, so a lower remote version also
     * triggers a fresh download.
     */
    private static boolean checkBundleVersion(Context context, BundleInfo remoteInfo) {
        BundleInfo localInfo = readLocalBundleInfo(context, remoteInfo.bundleName);
        if (null == localInfo) {
            return false;
        }
        Logger.debug(TAG, "checkBundleVersion, remoteInfo: " + remoteInfo);
        Logger.debug(TAG, "checkBundleVersion, localInfo: " + localInfo);
        int ret = compareVersion(remoteInfo.version, localInfo.version);
        Logger.debug(TAG, "checkBundleVersion, compareRet: " + ret);
        return 0 == ret;
    }

    /**
     * A missing info file or a null recorded signature counts as different, which makes
     * hasNewJsBundle delete and download again.
     */
    private static boolean isBundleSignSame(Context context, BundleInfo remoteInfo) {
        BundleInfo localInfo = readLocalBundleInfo(context, remoteInfo.bundleName);
        if (null != localInfo) {
            return null != localInfo.bundleSign && localInfo.bundleSign.equals(remoteInfo.bundleSign);
        }
        return false;
    }

    /**
     * Returns only -1, 0 or 1 and compares dot-separated parts as integers, so "1.10" against
     * "1.9" gives 1. Trailing zero parts are ignored: "1.2" against "1.2.0" gives 0. An empty
     * version ranks below any non-empty one, and a part that is not a number makes the whole
     * comparison return 0.
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.isEmpty(version1) && TextUtils.isEmpty(version2)) {
            return 0;
        }

        if (TextUtils.isEmpty(version1)) {
            return -1;
        }

        if (TextUtils.isEmpty(version2)) {
            return 1;
        }

        if (version1.equals(version2)) {
            return 0;
        }

        int ret = 0;
        try {
            String[] strs1 = version1.split("\\.");
            String[] strs2 = version2.split("\\.");
            int minLen = Math.min(strs1.length, strs2.length);
            int i = 0;

            for (; i < minLen; i++) {
                ret = Integer.parseInt(strs1[i]) - Integer.parseInt(strs2[i]);
                if (ret != 0) {
                    break;
                }
            }

            // The shared prefix is equal, so the longer version wins only if one of its extra
            // parts is above zero.
            if (0 == ret) {
                for (int j = i; j < strs1.length; j++) {
                    if (Integer.parseInt(strs1[j]) > 0) {
                        return 1;
                    }
                }
                for (int k = i; k < strs2.length; k++) {
                    if (Integer.parseInt(strs2[k]) > 0) {
                        return -1;
                    }
                }
                return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return ret > 0 ? 1 : -1;
    }

    /**
     * Called either at once by ensureBundle or later from the Downloader callback, so callers
     * should not assume which thread runs it.
     */
    public interface BundleCallback {

        void onSuccess(BundleInfo info);

        void onFailure(Exception e);
    }

    /**
     * Per bundle exactly one of onBundleLoaded or onBundleFailed is called. onAllFailed replaces
     * all the others when there is nothing to fetch.
     */
    public interface FetchAllCallback {

        void onAllFinished();

        void onBundleLoaded(BundleInfo info);

        void onBundleFailed(Exception e);

        void onAllFailed(Exception e);
    }

    /**
     * updateBundle always passes a non-null BundleInfo; on a failed download it is empty.
     */
    public interface LoadCallback {

        void onLoaded(BundleInfo info);
    }

}
