package com.didi.sdk.business.core.modesettings;

import android.text.TextUtils;

import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.core.modesettings.api.ListenModeRequester;
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;
import com.didi.sdk.business.core.modesettings.api.ModeSettingsService;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;

import java.util.ArrayList;

/**
 * Saves the listening mode that the settings page edited: sends it to the server, keeps the
 * server's answer in the cache and tells the mode listeners.
 */
public final class ModeSettingManager {

    public interface SaveCallback {
        void onFailure(ListenModeResponse response);

        void onSuccess(ListenModeResponse response);
    }

    private ModeSettingManager() {
    }

    public static void save(final ListenModeResponse response, final SaveCallback callback) {
        final ModeSettingsApi api = ModeSettingsApi.getInstance();
        new ListenModeRequester().requestMode(response, api.isEnabled(), new NetCallback<ListenModeResponse>() {
            @Override
            public void onReceiveResponse(String tag, ListenModeResponse saved) {
                if (saved == null || saved.errno != 0) {
                    fail(saved != null ? saved.errmsg : null, response, callback);
                    return;
                }
                ModeSettingCache.getInstance().setResponse(saved);
                ArrayList<ModeSettingsService.ModeChangeListener> listeners = api.getListeners();
                if (listeners != null) {
                    for (ModeSettingsService.ModeChangeListener listener : new ArrayList<>(listeners)) {
                        listener.onModeChanged(api.getKey());
                    }
                }
                callback.onSuccess(saved);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                fail(error != null ? error.errmsg : null, response, callback);
            }
        });
    }

    private static void fail(String errmsg, ListenModeResponse response, SaveCallback callback) {
        ModeSettingLogger.log("save failed: " + errmsg);
        if (!TextUtils.isEmpty(errmsg)) {
            ToastServiceProvider.getInstance().showToast(errmsg);
        }
        callback.onFailure(response);
    }
}
