package com.didi.hawiinav.core.enlarge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.hawaii.log.AsyncExecutor;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.sdk.business.api.RequestEnvService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches the pictures the guidance shows (junction maps, street views of the destination or the
 * boarding point) and keeps them by URL. A picture named without a scheme is fetched from the
 * picture server the host configures. Load types: 1 a junction picture, 2 or 5 a vector junction
 * map, 3 a street view of the destination, 4 of the boarding point.
 */
public class CrossingPicLoader {
    private final Map<String, Bitmap> pictures = new ConcurrentHashMap<>();
    private final String pictureServer;

    public CrossingPicLoader(String pictureServer) {
        this.pictureServer = pictureServer;
    }

    /** One item for each picture name or URL, in the order given. */
    public static EnlargeItem[] items(String... urls) {
        EnlargeItem[] items = new EnlargeItem[urls.length];
        for (int i = 0; i < urls.length; i++) {
            items[i] = new EnlargeItem();
            items[i].url = urls[i];
        }
        return items;
    }

    /** Fetches, in the background, the pictures of the items not kept yet. */
    public void load(Object owner, EnlargeItem[] items, int type) {
        for (EnlargeItem item : items) {
            if (item != null && item.url != null && !pictures.containsKey(item.url)) {
                HWLog.log("CrossingPic", "load type=" + type + " for " + owner + ": " + item.url);
                AsyncExecutor.execute(() -> fetch(item.url));
            }
        }
    }

    public void unload(String url) {
        pictures.remove(url);
    }

    /** Drops every kept picture. */
    public void release() {
        pictures.clear();
    }

    /** Fills out with the items' pictures, fetching those not kept yet; false when one cannot be had. */
    public boolean loadCrossingPics(Object owner, EnlargeItem[] items, Bitmap[] out, int type) {
        for (int i = 0; i < items.length && i < out.length; i++) {
            out[i] = loadCrossingPic(items[i].url, false);
            if (out[i] == null) {
                HWLog.log("CrossingPic", "missing type=" + type + " for " + owner + ": " + items[i].url);
                return false;
            }
        }
        return true;
    }

    /** An icon stored on the device. */
    public Bitmap loadIconBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The kept picture; with cachedOnly false one not kept yet is fetched now. */
    public Bitmap loadCrossingPic(String url, boolean cachedOnly) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = pictures.get(url);
        return bitmap != null || cachedOnly ? bitmap : fetch(url);
    }

    private Bitmap fetch(String url) {
        String address = url.contains("://") ? url : pictureServer + url;
        try {
            byte[] data = NetUtil.doGet(RequestEnvService.getInstance().withHost(address)).bytResponse;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                pictures.put(url, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            HWLog.log("CrossingPic", "fetch failed " + address + ": " + e);
            return null;
        }
    }
}
