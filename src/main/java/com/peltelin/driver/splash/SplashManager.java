/*
 * Keeps a local cache of splash-screen data and images, and serves the entry whose time segment
 * covers the current moment. A refresh, started by start-off events and limited to once per three
 * hours, fetches new data, stores it as JSON in a preference store, deletes unreferenced image
 * files and downloads missing ones. Display starts with setListener, which reads the stored JSON
 * on a disk-IO thread, picks an active entity, decodes its file and posts a result or a no-splash
 * notice to the main thread. These paths share the listener field, the preference store and the
 * cache directory.
 */
package com.peltelin.driver.splash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.KeyValueStore;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.PreferenceFactory;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.tools.imageloader.ImageLoader;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.ViewUtils;
import com.didichuxing.foundation.util.FileUtils;
import com.didichuxing.foundation.util.IoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltelin.driver.R;
import com.peltelin.driver.splash.api.SplashRequest;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.util.TrackUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * 开机图管理类
 * 1.获取开机图数据并缓存
 * 2.缓存图片
 */
public final class SplashManager
        implements OnlineStateBusinessServiceProvider.OnlineStateListener {

    private static final String TAG = "SplashManager";
    private static final String PREFS_NAME = "HH_SplashSetting";
    private static final String SPLASH_DATA_KEY = "splash_data";
    private static final String REFRESH_INTERVAL_KEY = "splash_refresh_interval";
    private static final String PIC_DIR_NAME = "Pic";
    /**
     * Fallback path under the app's internal files directory, used only when external files
     * storage is unavailable.
     */
    private static final String PIC_DIR_PATH = "/splash/pic/";
    /**
     * Downloads are first written to the final name plus this suffix and renamed afterwards, so a
     * half-written file never carries the name the reader looks for.
     */
    private static final String TEMP_SUFFIX = ".tmp";
    /**
     * Three hours in milliseconds: 3 × 60 × 60 × 1000 = 10,800,000, which fits in an int.
     */
    private static final int REFRESH_INTERVAL_MS = 3 * 60 * 60 * 1000;
    private static final int COMPRESS_QUALITY = 100;

    /**
     * Holder idiom: the instance is created on first access to getInstance, and class
     * initialisation ensures that creation happens once.
     */
    private static class SingletonHolder {
        static final SplashManager instance = new SplashManager();
    }

    public interface SplashListener {
        void onSplashReady(SplashResponse.Entity entity, Bitmap bitmap);

        void onNoSplash();
    }

    private File picCacheDir;
    /**
     * Read on disk-IO threads and on the main thread; while it is null, results are dropped
     * instead of delivered.
     */
    private SplashListener listener;
    private final KeyValueStore.Store prefs;
    /**
     * Wall-clock millis of the last successful fetch, mirrored in prefs so the three-hour limit
     * survives restarts; 0 means never fetched.
     */
    private long lastRefreshTime;
    private final Handler mainHandler;

    private SplashManager() {
        prefs = PreferenceFactory.getInstance().getStore(PREFS_NAME);
        lastRefreshTime = prefs.getLong(REFRESH_INTERVAL_KEY, 0L);
        // Listener callbacks are posted through this handler so they run on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        setupCacheDir();
        // Registering here means start-off events trigger refreshSplashCache for the life of the
        // singleton.
        OnlineStateBusinessService.getInstance().addListener(this);
    }

    private void setupCacheDir() {
        Context context = ContextProviderService.getInstance().getContext();
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage.
        picCacheDir = context.getExternalFilesDir(PIC_DIR_NAME);

        if (picCacheDir == null) {
            picCacheDir = new File(context.getFilesDir(), PIC_DIR_PATH);
        }
        if (!picCacheDir.exists()) {
            // A failure is only logged; later lookups then find no file and report no splash.
            boolean success = picCacheDir.mkdirs();
            logMessage(TAG, "setup splashImgCacheDir " + (success ? "succeed." : "failed."));
        }
    }

    public static SplashManager getInstance() {
        return SingletonHolder.instance;
    }

    public void setListener(SplashListener listener) {
        this.listener = listener;
        // Setting the listener is what starts display: the cached data is read and the image
        // decoded off the main thread, then exactly one of the two callbacks is posted if a
        // listener is still set.
        Schedulers.executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                SplashResponse.Entity entity = loadActiveEntity();
                if (entity == null || TextUtil.isEmpty(entity.getPicName())) {
                    notifyNoSplash();
                    return;
                }
                Bitmap bitmap = loadBitmap(entity.getPicName());
                // A selected entity whose file is missing or can't be decoded is tracked with code
                // 1, the same code used when a download yields no bitmap.
                if (bitmap == null) {
                    //埋点
                    TrackUtil.trackEvent("d_swan_startpage", 1, entity.logData);

                    notifyNoSplash();
                } else {
                    deliverSplash(entity,bitmap);
                }
            }
        });
    }

    /**
     * 1.加载缓存中的splash响应数据
     * 2.根据展示时段过滤
     * 3. if 某开机图无展示时段则从缓存中移除 then save cache
     */
    private SplashResponse.Entity loadActiveEntity(){
        // Returns null when nothing is stored, the JSON fails to parse, or no entity has a segment
        // active now.
        SplashResponse response = loadSplashResponse();
        return response != null ? pickActiveEntity(response) : null;
    }

    private SplashResponse loadSplashResponse() {
        SplashResponse response = null;
        // The empty default means nothing is stored, which yields null without attempting a parse.
        String data = prefs.getString(SPLASH_DATA_KEY, "");
        if (!TextUtil.isEmpty(data))
            try {
                response = new Gson().fromJson(data, SplashResponse.class);
            } catch (JsonParseException e) {
                logException(TAG, "Failed to loadSplashData.", e);
            }
        return response;
    }

    private SplashResponse.Entity pickActiveEntity(SplashResponse response) {
        // Segments are compared in whole seconds; for example 12,345 ms becomes 12 s because
        // integer division drops the remainder.
        long currentTimeInSeconds = System.currentTimeMillis() / 1000;
        SplashResponse.Entity entity = null;
        ArrayList<SplashResponse.Entity> entities = response.entities;

        if (entities == null)
            return null;

        boolean shouldSaveData = false;
        // The loop stops at the first entity with an active segment, so list order sets priority,
        // and entities after the match are neither checked nor pruned.
        for (ListIterator<SplashResponse.Entity> iterator = entities.listIterator(); entity == null && iterator.hasNext();) {
            SplashResponse.Entity item = iterator.next();
            List<SplashResponse.Entity.TimeSegment> segments = item.timeSegments;
            if (segments == null) {
                // Removing through the iterator avoids ConcurrentModificationException; the pruned
                // list is written back below so the entity is not loaded again.
                iterator.remove();
                shouldSaveData = true;
                continue;
            }

            for (int j = 0; j < segments.size(); j++) {
                if (segments.get(j).isActiveAt(currentTimeInSeconds)) {
                    entity = item;
                    break;
                }
            }
        }

        if (shouldSaveData)
            saveSplashData(response);

        return entity;
    }

    private void deliverSplash(final SplashResponse.Entity entity, final Bitmap bitmap) {
        // Skips posting when nobody listens; the second check on the main thread covers
        // removeListener being called after the post.
        if (listener == null)
            return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onSplashReady(entity, bitmap);
            }
        });
    }

    private void notifyNoSplash() {
        if (listener == null)
            return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onNoSplash();
            }
        });
    }

    private Bitmap loadBitmap(String filename) {
        Bitmap bitmap = null;
        try {
            // Decoded at screen size so the bitmap fits the display; any exception becomes null,
            // which setListener reports as no splash.
            bitmap = ImageLoader.loadFileBitmap(ContextProviderService.getInstance().getContext(),
                                                        getPicFile(filename), ViewUtils.getScreenWidth(),
                                                        ViewUtils.getScreenHeight());
        } catch (Exception e) {
            logException(TAG, "Failed to loadFileAsBitmap.", e);
        }
        return bitmap;
    }

    private File getPicFile(String filename) {
        return picCacheDir != null ? new File(picCacheDir.getAbsolutePath(), filename) : null;
    }

    /**
     * 刷新开机图缓存
     * 1.检查距离上次刷新缓存是否已经超过三个小时，没超过跳过，否则进行以下操作。
     * 2.发送远程请求获取开机图数据
     * 3.更新刷新时间 & 保存开机图数据
     * 4.清除无效缓存的图片 & 预下载开机图
     */
    public void refreshSplashCache() {
        if (shouldRefresh()) {
            requestSplash();
            logMessage(TAG, "start refresh splash cache.");
        } else {
            logMessage(TAG, "skip refresh splash cache.");
        }
    }

    private boolean shouldRefresh() {
        // For example, a last refresh at 1,000,000 ms and now at 9,000,000 ms give 8,000,000 <
        // 10,800,000, so the request is skipped.
        return lastRefreshTime == 0 || System.currentTimeMillis() - lastRefreshTime
                >= REFRESH_INTERVAL_MS;
    }

    private void requestSplash() {
        // Only a successful response updates lastRefreshTime, so after an error the next start-off
        // sends a request again instead of waiting three hours.
        new SplashRequest().requestSplash(new NetCallback() {
            @Override
            public void onReceiveResponse(String url, Object object) {
                handleResponse(url, (SplashResponse) object);
            }

            @Override
            public void onReceiveError(String url, BaseNetResponse response) {
                if (response != null) {
                    logMessage(TAG, "Splash pic: update picture err. msg is " + response.errno + ", msg = " +
                            (TextUtils.isEmpty(response.errmsg) ? "empty" : response.errmsg));

                    String noNetworkErrMsg = ContextProviderService.getInstance().getContext().getString(R.string
                                                                                      .hh_main_driver_sdk_local_err_network);

                    // Errors whose message equals the local no-network string are not tracked; all
                    // other errors are tracked with code 2.
                    if(!noNetworkErrMsg.equals(response.errmsg)){
                        TrackUtil.trackEvent("d_swan_startpage", 2, null);
                    }

                }
            }

            public void handleResponse(String url, final SplashResponse response) {
                // A null payload is only logged and leaves both the refresh time and the stored
                // data untouched.
                if (response == null) {
                    logMessage(TAG, "Splash pic: update picture exception.");
                    return;
                }
                logMessage(TAG, "requestSplash resp: " + response);
                handleSplashResponse(response);
            }
        });
    }

    private void handleSplashResponse(final SplashResponse response) {
        // The order matters: the refresh time is stamped, the data saved, and clearStaleImages
        // must run before preDownloadImages because it decides which entities still need a file.
        Schedulers.executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                updateRefreshTime();
                saveSplashData(response);
                final List<SplashResponse.Entity> entities = clearStaleImages(response);
                preDownloadImages(entities);
            }
        });
    }

    private void updateRefreshTime() {
        prefs.putLong(REFRESH_INTERVAL_KEY, lastRefreshTime = System.currentTimeMillis());
    }

    private void saveSplashData(SplashResponse response) {
        logMessage(TAG, "saveSplashData");
        // An invalid response removes stored data, so the next setListener finds nothing and
        // reports no splash.
        if (!response.isValid())
            prefs.remove(SPLASH_DATA_KEY);
        else
            prefs.putString(SPLASH_DATA_KEY, new Gson().toJson(response));
    }


    // 清除无效的缓存图片，遗留有效的开机图数据中不存在缓存的文件
    private List<SplashResponse.Entity> clearStaleImages(SplashResponse response) {
        // Returns the entities whose image file is not cached yet, or null when none are missing;
        // an invalid response passes the whole cache directory to FileUtils.delete and returns
        // null, so nothing is downloaded.
        logMessage(TAG, "clearSplashImgCache");
        if (!response.isValid()) {
            FileUtils.delete(picCacheDir);
            return null;
        }

        // list() gives null when the directory is absent or unreadable; with no files present
        // every entity needs downloading.
        String[] names = picCacheDir.list();
        if (names == null || names.length == 0)
            return response.entities;

        // Arrays.asList is fixed-size but allows set, so matched names are replaced by null in
        // place and every name left, including old .tmp files, is deleted; files [a.png, b.png]
        // and entities a.png, c.png leave b.png to delete and return [c.png].
        final List<String> staleCaches = Arrays.asList(names);
        List<SplashResponse.Entity> entities = null;

        for (SplashResponse.Entity entity : response.entities) {
            // A second entity with an already matched picture name finds no match, because the
            // first match was nulled, so it is queued for download.
            int index = staleCaches.indexOf(entity.getPicName());
            if (index == -1) {
                if (entities == null) entities = new ArrayList<>();
                entities.add(entity);
            } else {
                staleCaches.set(index, null);
            }
        }

        // Deletion is scheduled as a separate disk-IO task rather than run inline in this one.
        Schedulers.executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                deleteImages(staleCaches);
            }
        });

        return entities;
    }

    private void deleteImages(List<String> staleCaches) {
        logMessage(TAG, "start clear splash image cache.");
        int size = staleCaches.size();
        for (int i = 0; i < size; i++) {
            String file = staleCaches.get(i);
            // Null entries are files still referenced by current entities and are kept.
            if (file != null)
                deleteFile(getPicFile(file));
        }
    }

    private void deleteFile(File file) {
        if (file != null && file.exists())
            file.delete();
    }

    private void preDownloadImages(List<SplashResponse.Entity> entities) {
        if (entities == null || entities.isEmpty())
            return;

        Context context = ContextProviderService.getInstance().getContext();
        // Downloads are sized by system display metrics, while loadBitmap decodes at the ViewUtils
        // screen size.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < entities.size(); i++) {
            SplashResponse.Entity entity = entities.get(i);
            try {
                logMessage(TAG, "preDownloadSplashImage: " + entity.imageUrl);

                //load result is a bitmap or null
                Bitmap bitmap = ImageLoader.loadUrlBitmap(context, entity.imageUrl,
                                                            metrics.widthPixels, metrics.heightPixels);

                //上报加载异常
                if(bitmap == null){
                    //埋点
                    TrackUtil.trackEvent("d_swan_startpage", 1, entity.logData);
                }

                // The shared builder is cleared after each use so paths don't accumulate; a null
                // bitmap makes saveBitmap return false, so no rename happens.
                File file = getPicFile(entity.getPicName());
                String tmpFile = builder.append(file.getAbsolutePath()).append(TEMP_SUFFIX).toString();
                File target = new File(tmpFile);
                builder.setLength(0);
                if (saveBitmap(bitmap, target.getAbsolutePath(), Bitmap.CompressFormat.PNG)) {
                    // Renaming only after a full write lets readers see either no file or a
                    // complete one.
                    target.renameTo(file);
                }
            } catch (Exception e) {
                // Catching per entity means one failed download skips only that image.
                logException(TAG, "Failed to preDownloadSplashImage " + entity.imageUrl, e);
            }
        }
    }

    // IO errors are printed and reported as a failed save.
    private static boolean saveBitmap(Bitmap src, String path, Bitmap.CompressFormat format) {
        // Returns false without writing when the bitmap is null or recycled or the path is empty;
        // an opened stream is closed on both success and failure.
        boolean result = false;
        if (src != null && !src.isRecycled() && !TextUtils.isEmpty(path)) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path);
                src.compress(format, COMPRESS_QUALITY, fos);
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fos);
            }
        }
        return result;
    }

    public void removeListener() {
        // Posted callbacks re-check this field, so clearing it also drops results already in
        // flight.
        listener = null;
    }

    private void logMessage(String tag, String message) {
        logException(tag, message, null);
    }

    private void logException(String tag, String message, Throwable e) {
        // Both logging helpers pass through this one check, so disabling logs in AppEnvironment
        // silences this class.
        if (!AppEnvironment.getInstance().isLogDisabled()) {
            BusinessLogger.getInstance().logInfo(tag, message, e);
        }
    }

    @Override
    public void onEndOff(boolean triggeredBySetOnline, Bundle extra) {
    }

    @Override
    public void onStartOff(boolean triggeredBySetOnline, Bundle extra) {
        // Within this class, a start-off event is the only caller of refreshSplashCache; the
        // three-hour limit decides whether a request is sent.
        refreshSplashCache();
    }

}
