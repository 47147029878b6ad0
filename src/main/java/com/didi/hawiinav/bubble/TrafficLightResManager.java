/*
 * Downloads traffic-light resource zips, unpacks them into one shared resource directory and
 * records each completion in SharedPreferences. init must run before use: without it context and
 * prefs are null, so fetchRes fails at once, isSaved reports false and getResPath returns an empty
 * string. download runs on a background executor and uses an in-memory set of ids to skip an id
 * that is already being fetched. Each finished download stores a "<id>_res" flag plus the shared
 * "res_path" entry. getResPath checks the configured key to choose between the shared directory
 * and the stored path.
 */
package com.didi.hawiinav.bubble;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.ZipUtil;

import java.io.File;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TrafficLightResManager {

    private Context context;
    private static TrafficLightResManager instance;
    /**
     * Ids being fetched; an id is added before downloadById and removed after it returns, whether
     * or not it succeeded.
     */
    private final ConcurrentSet<Long> downloading = new ConcurrentSet<Long>();
    private final String resTag = "res";
    private SharedPreferences prefs;
    private TimestampedValue config;


    private TrafficLightResManager() {
    }

    public void init(Context context, TimestampedValue config) {
        this.context = context;
        prefs = context.getSharedPreferences("didi-map-trafficlight", Context.MODE_PRIVATE);
        this.config = config;
    }

    /**
     * Creates the single instance on the first call.
     */
    public static TrafficLightResManager getInstance() {
        if (instance == null) {
            instance = new TrafficLightResManager();
        }
        return instance;
    }

    public boolean isCached(long id) {
        return isSaved(buildKey(id, resTag));
    }

    public void download(final long id, final String url) {
        com.didi.hawaii.log.AsyncExecutor.execute(new Runnable() {
            public void run() {
                // A second request for an id that is still running returns here. Once the id is
                // removed, a later request may fetch again, though fetchRes returns early if the
                // flag was saved.
                if (downloading.contains(id)) {
                    HWLog.print("TrafficLightResManager", "id=" + id + " is downloading");
                    return;
                }
                downloading.add(id);

                boolean res = downloadById(id, url);

                downloading.remove(id);
                HWLog.print("TrafficLightResManager", "id=" + id + "_" + resTag + " has downloaded in TrafficLightManager:" + res);
            }
        });
    }

    private boolean downloadById(long id, String url) {
        boolean res = fetchRes(buildKey(id, resTag), url);

        return res;
    }

    private boolean fetchRes(String res, String url) {
        String downloadUrl;

        if (context == null) {
            HWLog.print("TrafficLightResManager", "traffic res context empty");
            return false;
        }

        // A key already flagged in prefs counts as success with no network access.
        if (isSaved(res)) {
            HWLog.print("TrafficLightResManager", res + " has cached return");
            return true;
        }
        downloadUrl = url;

        // For id 42 the zip is written to filesDir + "/hwcf/trafficlight_zip/42_res.zip" and
        // unpacked into filesDir + "/hwcf/trafficlight_unzip/42_res/".
        final String zipResDir = context.getFilesDir().getAbsolutePath() + "/hwcf/trafficlight_zip/";
        final String unzipResDir = getUnzipDir(res);
        final File tmpFile = new File(zipResDir);

        try {
            // download the zip file
            NetUtil.NetResponse response = NetUtil.doGet(downloadUrl);
            if (response == null) {
                return false;
            }

            byte[] bytResponse = response.bytResponse;

            if (bytResponse == null) {
                return false;
            }

            // The staging directories are cleared only after a non-null body arrives, so a request
            // that returns nothing leaves earlier files in place.
            com.didi.hawaii.utils.FileUtils.deleteFile(tmpFile);

            File unzipDir = new File(unzipResDir);
            com.didi.hawaii.utils.FileUtils.deleteFile(unzipDir);

            if (!tmpFile.exists() && !tmpFile.mkdirs()) {
                return false;
            }

            String resPath = zipResDir + res + ".zip";

            File dir = new File(zipResDir);
            if (!dir.exists()) {
                if (!dir.mkdir()) {
                    return false;
                }
            }

            int zipLen = com.didi.hawaii.utils.FileWriteUtils.writeBytes(bytResponse, resPath, false);

            HWLog.print("TrafficLightResManager", "download " + resPath + ", length=" + zipLen);

            // A zero-length write counts as failure, and no unzip is attempted.
            if (zipLen == 0) {
                return false;
            }

            boolean unzipSuc = ZipUtil.unzip(resPath, unzipResDir);
            if (unzipSuc) {
                // copy to target res native path
                String targetResPath = getResDir();
                File target = new File(targetResPath);
                com.didi.hawaii.utils.FileUtils.deleteFile(target);

                if (!target.exists() && !target.mkdirs()) {
                    return false;
                }
                HWLog.print("TrafficLightResManager", "copy file to res native path:" + targetResPath);
                com.didi.hawaii.utils.FileUtils.copyDir(unzipResDir, targetResPath, targetResPath);

                // delete unzip dir
                File delFile = new File(unzipResDir);
                com.didi.hawaii.utils.FileUtils.deleteFile(delFile);

                // delete zip file
                File timefile = new File(zipResDir);
                com.didi.hawaii.utils.FileUtils.deleteFile(timefile);

                // save the cache
                saveState(res, targetResPath);

                HWLog.print("TrafficLightResManager", "unzip res suc");
            }

            // When unzipping fails, false is returned and the staged zip and unzip directories are
            // left as they are.
            return unzipSuc;

        } catch (Exception e) {
            HWLog.print("TrafficLightResManager", "download error = " + e);
        }
        return false;
    }

    private boolean isSaved(String res) {
        if (prefs == null) {
            return false;
        }

        return prefs.getBoolean(res, false);
    }

    private void saveState(String res, String resPath) {
        if (prefs == null) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(res, true);
        editor.putString("res_path", resPath);
        editor.apply();
    }

    /**
     * Without config, the last stored path is returned. With config, the shared resource directory
     * is returned only when config.key's flag is saved; otherwise the stored path is returned, or
     * an empty string when prefs is unset.
     */
    public String getResPath() {
        // return old res path
        if (config == null) {
            return prefs != null ? prefs.getString("res_path", "") : "";
        }

        // check res is ready
        String nTag = buildKey(config.key, resTag);
        if (isSaved(nTag)) {
            return getResDir();
        }

        return prefs != null ? prefs.getString("res_path", "") : "";
    }

    private String getUnzipDir(String res) {
        if (context == null) {
            return "";
        }

        return context.getFilesDir().getAbsolutePath() + "/hwcf/trafficlight_unzip/" + res + File.separator;
    }

    private String getResDir() {
        if (context == null) {
            return "";
        }

        return context.getFilesDir().getAbsolutePath() + "/hwcf/trafficlight_res/";
    }

    /**
     * For id 42 and tag "res" this gives "42_res", which serves as both the prefs flag name and
     * the file name segment.
     */
    private String buildKey(long id, String tag) {
        return id + "_" + tag;
    }

    /**
     * A set view over a ConcurrentHashMap's keys. add returns true only when the key was absent,
     * and contains is inherited from AbstractCollection and walks the key iterator.
     */
    private static class ConcurrentSet<T> extends AbstractSet<T> {
        private final ConcurrentMap<T, Boolean> map = new ConcurrentHashMap<T, Boolean>();

        public boolean add(T o) {
            return this.map.put(o, Boolean.TRUE) == null;
        }

        public boolean remove(Object o) {
            return this.map.remove(o)!= null;
        }

        public Iterator<T> iterator() {
            return map.keySet().iterator();
        }

        public int size() {
            return this.map.size();
        }
    }
}
