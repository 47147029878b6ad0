package com.peltelin.driver.provider;

import android.content.Context;
import android.net.Uri;

import com.didi.sdk.business.api.PrivacyService;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;
import com.peltelin.driver.app.apiimpl.PrivacyServiceImpl;

/**
 * Proxy for the host app's scheme dispatcher
 */
@ProcedureDeclaration(value = PrivacyService.class)
public class SchemeDispatcher implements PrivacyService {

    /**
     * PrivacyServiceImpl is created once per proxy, and every call forwards to it without
     * changing anything.
     */
    private final PrivacyServiceImpl impl = 
        new PrivacyServiceImpl();

    /**
     * This reports whether the driver has agreed to the privacy terms. It does not block or wait
     * for the answer.
     */
    @Override
    public boolean isPrivacyAgreed() {
        return impl.isPrivacyAgreed();
    }

    /**
     * The callback is handed over as is. When it is invoked, and on which thread, is decided by
     * PrivacyServiceImpl.
     */
    @Override
    public void addCallback(String key, PrivacyService.Callback callback) {
        impl.addCallback(key, callback);
    }

    @Override
    public boolean handleUri(Context context, Uri uri) {
        return impl.handleUri(context, uri);
    }

    @Override
    public boolean handleScheme(Context context, String scheme) {
        return impl.handleScheme(context, scheme);
    }

    @Override
    public void logMessage(String message) {
        impl.logMessage(message);
    }
}
