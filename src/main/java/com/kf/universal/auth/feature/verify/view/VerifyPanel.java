/*
 * Panel lifecycle: set the param and callback, then show(), and call destroy() afterwards. show()
 * uses both values and registers a receiver that destroy() removes.
 */
package com.kf.universal.auth.feature.verify.view;

import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

/**
 * 验证面板
 */
public interface VerifyPanel {
    void setVerifyParam(VerifyParam param);
    
    void setVerifyCallback(VerifyCallback callback);
    
    void show();
    
    int getCheckedChannelId();
    
    void hide();
    
    void destroy();
}
