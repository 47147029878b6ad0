package com.didi.sdk.foundation.share;

import android.graphics.Bitmap;

import com.didi.sdk.business.api.ContextProviderService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Readies a picture for a share: scales it down to a size WeChat takes and writes it to the
 * cache folder, so that the share carries a file path.
 */
public final class ShareImageHelper {

    /** The longest side, in pixels, of a shared picture. */
    static final int MAX_SIDE = 1280;

    private static final ShareImageHelper INSTANCE = new ShareImageHelper();

    public static ShareImageHelper getInstance() {
        return INSTANCE;
    }

    /** The picture itself when it fits MAX_SIDE, else a copy scaled down to fit; null for null. */
    public Bitmap compress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** Writes the picture (JPEG, else PNG) under the cache folder; its path, or null when it could not be written. */
    public String saveToFile(Bitmap bitmap, boolean jpeg) {
        if (bitmap == null || ContextProviderService.getInstance().getContext() == null) {
            return null;
        }
        File dir = new File(ContextProviderService.getInstance().getContext().getCacheDir(), "share");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + (jpeg ? ".jpg" : ".png"));
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
