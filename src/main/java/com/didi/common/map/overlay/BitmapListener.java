/*
 * Callback that receives a finished Bitmap with its BitmapInfo, reports a title and can be reset.
 */
package com.didi.common.map.overlay;

import android.graphics.Bitmap;

public interface BitmapListener {
    public void onBitmapReady(Bitmap bitmap, com.didi.common.map.model.BitmapInfo uiState);

    public String getTitle();

    public void reset();
}
