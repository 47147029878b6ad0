/*
 * Declares a service interface pairing a creation hook with a destruction hook.
 */
package com.didi.map.sdk.assistant.spi;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
public interface LifecycleCallback {
    void onCreate();
    void onDestroy();
}
