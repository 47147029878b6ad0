/*
 * Checks whether wakeup resources exist and downloads them; SpiLoader supplies a logging fallback.
 */
package com.didi.map.sdk.assistant.spi;

import android.content.Context;

import com.didi.map.sdk.assistant.Wakeup;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
public interface WakeupResDownloadProvider {
    boolean isDownloaded(Context context);
    void downloadRes(Context context, Wakeup wakeup);
}
