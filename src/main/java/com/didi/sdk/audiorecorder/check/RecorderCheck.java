package com.didi.sdk.audiorecorder.check;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * 录音检查器
 **/
@ServiceProvider
public interface RecorderCheck {
    /**
     * 是否可用
     */
    boolean isEnabled();
}
