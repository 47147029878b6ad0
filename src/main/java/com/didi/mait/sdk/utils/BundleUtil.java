/*
 * Manages bundle folders on local storage: it builds per-bundle directories, reads and writes each
 * bundle's config.json with Gson, and prunes module and version folders that the configs don't
 * list. It also unzips downloaded packages, checks whether a bundle's required modules are
 * installed, and compares dotted version strings. A bundle directory holds one folder per module
 * name, each holding one folder per version. A version counts as installed only when its folder is
 * non-empty and contains a ".SUCCESS" file.
 */
package com.didi.mait.sdk.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.mait.sdk.bean.BundleConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BundleUtil {
    private static final String TAG = "BundleUtil";

    /**
     * Type 1 maps to the plain bundle folder with no suffix.
     */
    public static String getBundleDir(Context context, String bundleName) {
        return getVersionedBundleDir(context, bundleName, 1);
    }

    public static String getVersionedBundleDir(Context context, String bundleName, int type) {
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }
        // Type 2 gives "<name>_stable", type 3 gives "<name>_preview", and any other type gives
        // the bare name; e.g. "home" with type 3 resolves to mait/home_preview.
        String suffix;
        switch (type) {
            case 2:
                suffix = "stable";
                break;
            case 3:
                suffix = "preview";
                break;
            default:
                suffix = null;
                break;
        }
        if (suffix != null) {
            bundleName += "_" + suffix;
        }

        File file = new File(FileUtil.getDir(context, "mait"), bundleName + "");
        // The folder is created on demand; the mkdirs result is not checked, so the path is
        // returned either way.
        file.mkdirs();
        return file.getAbsolutePath();
    }

    public static String getRootBundleDir(Context context, String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }

        // Same layout as getVersionedBundleDir, but under FileUtil.getRootDir and with no type
        // suffix.
        File file = new File(FileUtil.getRootDir(context, "mait"), bundleName + "");
        file.mkdirs();
        return file.getAbsolutePath();
    }

    public static String getSubModuleDir(Context context, String bundleName, String moduleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }

        // moduleName sits between "mait" and the bundle name, giving
        // mait/<moduleName>/<bundleName> under the root dir; moduleName is not checked for
        // emptiness.
        File file = new File(FileUtil.getRootDir(context, "mait/"+moduleName),bundleName + "");
        file.mkdirs();
        return file.getAbsolutePath();
    }

    /**
     * Returns null for a missing directory, an empty or unreadable config.json, or JSON that Gson
     * can't parse, so callers see all of these as "no config".
     */
    public static BundleConfig readBundleConfig(String bundleDir) {
        if (TextUtils.isEmpty(bundleDir)) {
            return null;
        }
        File bundle = new File(bundleDir);
        if (!bundle.exists()) {
            return null;
        }
        String bundleConfig = bundleDir + "/config.json";
        String json = FileUtil.readFile(bundleConfig);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        BundleConfig config = null;
        try {
            config = new Gson().fromJson(json, BundleConfig.class);
        } catch (Exception e) {
            // malformed config is treated as missing
        }
        return config;
    }

    /**
     * Returns false when the directory is missing, so the bundle folder has to exist before its
     * config is written; true means FileUtil.writeFile returned without throwing.
     */
    public static boolean writeBundleConfig(String bundleDir, BundleConfig config) {
        if (TextUtils.isEmpty(bundleDir)) {
            return false;
        }
        File bundle = new File(bundleDir);
        if (!bundle.exists()) {
            return false;
        }
        String bundleConfig = bundleDir + "/config.json";
        try {
            String json = new Gson().toJson(config);
            FileUtil.writeFile(bundleConfig, json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static BundleConfig readAssetBundleConfig(Context context, String bundle) {
        if (TextUtils.isEmpty(bundle)) return null;

        // Reads <bundle>/config.json from the assets; readAssetText returns null when the asset
        // can't be opened, and that case falls into the empty check below.
        String bundleConfig = bundle + "/config.json";
        String json = AssetUtil.readAssetText(context, bundleConfig);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        BundleConfig config = null;
        try {
            config = new Gson().fromJson(json, BundleConfig.class);
        } catch (Exception e) {
            // malformed config is treated as missing
        }
        return config;
    }

    public static BundleConfig.Module getModule(BundleConfig config, String moduleName) {
        if (config == null || config.modules == null || TextUtils.isEmpty(moduleName)) return null;

        // Returns the first module whose name matches exactly, so a later module with the same
        // name is never returned.
        for (BundleConfig.Module module : config.modules) {
            if (moduleName.equals(module.moduleName)) {
                return module;
            }
        }
        return null;
    }

    public static BundleConfig.Module getModuleFromUri(BundleConfig config, String uriStr) {
        Uri uri = parseUri(uriStr);
        String moduleName = uri.getHost();
        if (TextUtils.isEmpty(moduleName)) return null;
        return getModule(config, moduleName);
    }

    public static Uri parseUri(String url) {
        if (url.startsWith("/")) {
            url = url.replaceFirst("/+", "");
        }
        if (!url.contains("://")) {
            url = "mait://" + url;
        }
        return Uri.parse(url);
    }

    public static void keepModuleDirs(String bundleDir, BundleConfig newConfig) {
        if (TextUtils.isEmpty(bundleDir)) {
            return;
        }
        // The old config is read from disk here, so calling this before newConfig is written keeps
        // both the installed versions and the incoming ones.
        BundleConfig oldConfig = readBundleConfig(bundleDir);
        List<BundleConfig.Module> modules = new ArrayList<>();
        if (oldConfig != null) {
            modules.addAll(oldConfig.modules);
        }
        // When newConfig equals the stored one, only the stored list is used; duplicate entries
        // are harmless because versions are only tested with contains.
        if (newConfig != null && !newConfig.equals(oldConfig)) {
            modules.addAll(newConfig.modules);
        }

        if (modules.isEmpty()) {
            return;
        }
        File bundle = new File(bundleDir);
        File[] moduleDirs = bundle.listFiles();
        if (moduleDirs == null || moduleDirs.length <= 0) {
            return;
        }
        // Maps each module name to its allowed versions; e.g. old {a:1} and new {a:2} give {a=[1,
        // 2]}.
        Map<String, List<String>> moduleVersionMaps = new HashMap<>();
        for (BundleConfig.Module module : modules) {
            List<String> versions = moduleVersionMaps.get(module.moduleName);
            if (versions == null) {
                versions = new ArrayList<>();
                moduleVersionMaps.put(module.moduleName, versions);
            }
            versions.add(module.version);
        }

        LogUtil.d(TAG, "** keepModuleDirs: "+moduleVersionMaps);

        // Only directories are touched. A module folder missing from the map is deleted whole, and
        // inside a known module each version folder not in its list is deleted. With {a=[1, 2]},
        // folders a/3 and b are removed while a/1 and a/2 stay, and plain files are left alone.
        for (File moduleDir : moduleDirs) {
            LogUtil.d(TAG, "** moduleDir: "+moduleDir.getName());
            if (moduleDir.exists() && moduleDir.isDirectory()) {
                List<String> allowVersions = moduleVersionMaps.get(moduleDir.getName());
                if (allowVersions == null) {
                    FileUtil.deleteFile(moduleDir);
                    LogUtil.d(TAG, "!! delete module !! "+moduleDir.getName());
                    continue;
                }

                File[] versionDirs = moduleDir.listFiles();
                if (versionDirs == null || versionDirs.length <= 0) {
                    continue;
                }
                for (File verDir : versionDirs) {
                    LogUtil.d(TAG, "**** verDir: "+verDir.getName());
                    if (verDir.exists() && verDir.isDirectory() &&
                            !allowVersions.contains(verDir.getName())) {
                        FileUtil.deleteFile(verDir);
                        LogUtil.d(TAG, "!!!! delete module version !!!! "+verDir.getName());
                    }
                }

            }

        }

    }

    public static boolean unzipFile(File zip) {
        if (zip == null || !zip.exists()) {
            return false;
        }

        try {
            // Extracts into a sibling folder of the zip, named after the zip without its extension
            // as FileUtil computes it; returns false on IOException or when the file is missing.
            String unzipDir = zip.getParent() + "/"
                    + FileUtil.getNameWithoutExtension(zip.getName());
            LogUtil.d(TAG, "unzipFile, unzipDir: "+unzipDir);
            ZipUtil.unzip(zip, new File(unzipDir));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean unzipFileTo(File zip, String unzipDir) {
        if (zip == null || !zip.exists()) {
            return false;
        }

        try {
            LogUtil.d(TAG, "unzipFile, unzipDir: "+unzipDir);
            ZipUtil.unzip(zip, new File(unzipDir));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAppIntegral(BundleConfig config, String bundleDir) {
        boolean result = true;
        // Only modules with lazy_download == 0 have to be installed, so lazily downloaded ones are
        // skipped; the loop stops at the first missing module, and config and its module list must
        // be non-null.
        for (BundleConfig.Module module : config.modules) {
            if (module.lazy_download == 0
                    && !isModuleReady(bundleDir, module.moduleName, module.version)) {
                result = false;
                break;
            }
        }
        LogUtil.d(TAG, "isAppIntegral: "+result);
        return result;
    }

    public static boolean isModuleReady(String bundleDir, String module, String version) {
        // Version folders live at <bundleDir>/<module>/<version>, the same layout that
        // keepModuleDirs prunes.
        File versionDir = new File(bundleDir + "/" + module + "/" + version);
        return isVersionDirReady(versionDir);
    }

    public static boolean isVersionDirReady(File versionDir) {
        if (versionDir.exists() && versionDir.isDirectory()) {
            String[] list = versionDir.list();
            if (list != null && list.length > 0) {
                // The ".SUCCESS" marker separates a finished install from a partial one; an empty
                // folder fails before this check is reached.
                return new File(versionDir, ".SUCCESS").exists();
            }
        }
        return false;
    }

    /**
     * Parts are split on dots and, inside a part, on underscores; the result is always -1, 0 or 1.
     */
    public static int compareVersions(String v1, String v2) {
        return compareVersionParts(v1, v2, "\\.","_");
    }

    private static int compareVersionParts(String v1, String v2, String regex, String separator) {
        // 检查空版本并返回对应的结果
        if ((v1 == null || v1.length() == 0) && (v2 == null || v2.length() == 0)) {
            return 0;
        } else if (v1 == null || v1.length() == 0) {
            return -1;
        } else if (v2 == null || v2.length() == 0) {
            return 1;
        } else {
            // 如果版本相同，直接返回 0
            if (v1.equals(v2)) {
                return 0;
            }
        }

        try {
            long result = 0;
            // 按给定的分隔规则拆分版本字符串
            String[] a1 = v1.split(regex);
            String[] a2 = v2.split(regex);
            int len = Math.min(a1.length, a2.length);

            // 比较版本号的各个部分
            int i = 0;
            for (; i < len; i++) {
                // 如果当前部分包含下划线，则按下划线递归比较
                if (a1[i].contains(separator)
                        || a2[i].contains(separator)) {
                    result = compareVersionParts(a1[i], a2[i], separator,separator);
                    if (result != 0) break;
                } else {
                    // 比较数字部分
                    result = Long.parseLong(a1[i]) - Long.parseLong(a2[i]);
                    if (result != 0) break;
                }
            }

            // 如果当前部分相同，则比较剩余的部分
            if (result == 0) {
                // Extra trailing parts matter only if they contain an underscore or are above
                // zero: "1.0.0" equals "1.0", while "1.0.1" is greater.
                for (int j = i; j < a1.length; j++) {
                    // 如果剩余部分包含下划线或不为零，则返回 1 表示 v1 大于 v2
                    if (a1[j].contains(separator)
                            || Long.parseLong(a1[j]) > 0) return 1;
                }
                for (int j = i; j < a2.length; j++) {
                    // 如果剩余部分包含下划线或不为零，则返回 -1 表示 v1 小于 v2
                    if (a2[j].contains(separator)
                            || Long.parseLong(a2[j]) > 0) return -1;
                }
                // 如果所有部分都相同，则返回 0
                return 0;
            }

            return result > 0 ? 1 : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
