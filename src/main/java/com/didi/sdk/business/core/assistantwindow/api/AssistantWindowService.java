/*
 * Defines the assistant window operations and callback. @ServiceInterface marks it for the
 * ServiceLoaders lookup that AssistantWindowBusinessService performs.
 */
package com.didi.sdk.business.core.assistantwindow.api;

import android.app.Activity;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
public interface AssistantWindowService {
    /**
     * Each event passes the Activity the window was shown or hidden on.
     */
    interface AssistantWindowCallback {
        void onWindowShown(Activity activity);

        void onWindowHidden(Activity activity);
    }

    void addCallback(AssistantWindowCallback callback);

    boolean canShow();
    void dismiss();

    boolean isArmed();
    boolean isAvailable();
    boolean isVisible();

    void hide();
    void release();
    void removeCallback(AssistantWindowCallback callback);
    void setCallback(AssistantWindowCallback callback);

    void show();
}
