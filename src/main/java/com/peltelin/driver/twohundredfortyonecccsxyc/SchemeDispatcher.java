package com.peltelin.driver.twohundredfortyonecccsxyc;

import android.content.Context;
import android.net.Uri;

import com.didi.sdk.business.api.SchemeDispatcherApi;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;
import com.peltelin.driver.app.service.SchemeDispatcherImpl;

/**
 * Proxy for the host app's scheme dispatcher
 */
@ProcedureDeclaration(value = SchemeDispatcherApi.class)
public class SchemeDispatcher implements SchemeDispatcherApi {

    /**
     * SchemeDispatcherImpl is created once per proxy, and every call forwards to it without
     * changing anything.
     */
    private final SchemeDispatcherImpl impl = 
        new SchemeDispatcherImpl();

    /**
     * This reports whether the impl is ready. It does not block or wait until the impl becomes
     * ready.
     */
    @Override
    public boolean isReady() {
        return impl.isReady();
    }

    /**
     * The callback is handed over as is. When it is invoked, and on which thread, is decided by
     * SchemeDispatcherImpl.
     */
    @Override
    public void dispatchScheme(String scheme, SchemeDispatcherApi.SchemeCallback callback) {
        impl.dispatchScheme(scheme, callback);
    }

    @Override
    public boolean openUri(Context context, Uri uri) {
        return impl.openUri(context, uri);
    }

    @Override
    public boolean openScheme(Context context, String scheme) {
        return impl.openScheme(context, scheme);
    }

    @Override
    public void clearScheme(String scheme) {
        impl.clearScheme(scheme);
    }
}
