package com.didi.sdk.business.api;

import android.content.Context;
import android.net.Uri;

/**
 * The app's privacy consent and the links of its privacy pages; the app's implementation is found
 * through the service loader.
 */
public interface PrivacyService {

    boolean isPrivacyAgreed();

    boolean handleUri(Context context, Uri uri);

    boolean handleScheme(Context context, String scheme);

    void logMessage(String message);

    void addCallback(String key, Callback callback);

    interface Callback {
        void onResult(boolean agreed);
    }
}
