package com.peltelin.driver.app.twohundredfortyoneogcycoj;

import android.content.Context;
import android.net.Uri;

import com.didi.sdk.business.api.PrivacyService;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

/**
 * Forwards privacy queries to PrivacyProtocolManager's companion object and its handler.
 */
public class PrivacyServiceImpl implements PrivacyService {
    @Override
    public boolean isPrivacyAgreed() {
        return PrivacyProtocolManager.Companion.isAgreed();
    }

    @Override
    public boolean handleUri(Context context, Uri uri) {
        return PrivacyProtocolManager.Companion.getHandler().handleUri(context, uri);
    }

    @Override
    public boolean handleScheme(Context context, String str) {
        return PrivacyProtocolManager.Companion.getHandler().handleScheme(context, str);
    }

    @Override
    public void logMessage(String str) {
        PrivacyProtocolManager.Companion.logMessage(str);
    }

    /**
     * Callbacks are ignored; a registered callback is never stored or invoked.
     */
    @Override
    public void addCallback(String str, PrivacyService.Callback callback) {
    }
}
