package com.didi.sdk.business.view.toast;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.ToastServiceProvider;

/**
 * Shows a string resource through the app's toast service.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(int textRes) {
        ToastServiceProvider.getInstance().showToast(
                ContextProviderService.getInstance().getContext().getString(textRes));
    }
}
