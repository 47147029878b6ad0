/*
 * Answers the SDK's privacy queries from app-side classes and keeps no state of its own. Agreement
 * comes from PrivacyPermissionStore; links and log text go to PrivacyProtocolManager.
 */
package com.peltelin.driver.app.apiimpl;

import android.content.Context;
import android.net.Uri;

import com.didi.sdk.business.api.PrivacyService;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

/**
 * Forwards privacy queries to PrivacyPermissionStore and PrivacyProtocolManager's web handler.
 */
public class PrivacyServiceImpl implements PrivacyService {
    @Override
    public boolean isPrivacyAgreed() {
        return PrivacyPermissionStore.getInstance().isAgreed();
    }

    @Override
    public boolean handleUri(Context context, Uri uri) {
        // The web handler's boolean is returned unchanged, so whether the link counts as handled
        // is decided there.
        return PrivacyProtocolManager.INSTANCE.getWebHandler().handleUrlLoading(context, uri);
    }

    @Override
    public boolean handleScheme(Context context, String str) {
        // Takes the link as a String instead of a Uri but reaches the same handleUrlLoading name
        // on the same handler.
        return PrivacyProtocolManager.INSTANCE.getWebHandler().handleUrlLoading(context, str);
    }

    @Override
    public void logMessage(String str) {
        PrivacyProtocolManager.INSTANCE.log(str);
    }

    /**
     * Callbacks are ignored; a registered callback is never stored or invoked.
     */
    @Override
    public void addCallback(String str, PrivacyService.Callback callback) {
    }
}
