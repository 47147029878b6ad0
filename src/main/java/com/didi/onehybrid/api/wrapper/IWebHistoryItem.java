package com.didi.onehybrid.api.wrapper;

import android.graphics.Bitmap;

/** One entry of a web view's history. */
public interface IWebHistoryItem {
    Object getOriginEntity();

    String getTitle();

    String getUrl();

    String getOriginalUrl();

    Bitmap getFavicon();
}
