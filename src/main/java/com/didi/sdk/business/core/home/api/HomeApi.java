/*
 * Service contract, marked for the foundation SPI loader, for driving the home feature. The open
 * overloads take nothing, a change listener, data with a Context, or data with a Callback and an
 * optional int type, alongside release and close. Callback reports failure or success as untyped
 * objects.
 */
package com.didi.sdk.business.core.home.api;

import android.content.Context;

@com.didichuxing.foundation.spi.annotation.ServiceInterface
public interface HomeApi {

    public interface Callback {
        void onFailure(Object error);
        void onSuccess(Object data);
    }

    @kotlin.jvm.JvmDefault
    void open();
    
    @kotlin.jvm.JvmDefault
    void open(HomeListeners.ChangeListener changeListener);
    
    @kotlin.jvm.JvmDefault
    void open(String data, int type, Callback callback);
    
    @kotlin.jvm.JvmDefault
    void open(String data, Callback callback);
    
    @kotlin.jvm.JvmDefault
    void open(String data, Context context);
    
    @kotlin.jvm.JvmDefault
    void release();
    
    @kotlin.jvm.JvmDefault
    void close();
}
