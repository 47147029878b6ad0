package com.didi.sdk.business.core.modesettings;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.core.modesettings.api.ListenModeRequester;
import com.didi.sdk.business.core.modesettings.api.ModeSettingsService;
import com.didi.sdk.business.core.modesettings.api.model.ModeOpenSource;
import com.didi.sdk.business.core.modesettings.api.model.ModeRefreshError;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.core.modesettings.view.ModeSettingActivity;
import com.didi.sdk.business.core.modesettings.view.modesetting.ModeSettingFragment;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

import java.util.ArrayList;

/**
 * The listening-mode service that ModeSettingsApi loads: reads and switches the mode on the server,
 * keeps it in {@link ModeSettingCache} and opens its settings page.
 */
@ProcedureDeclaration(value = ModeSettingsService.class)
public class ModeSettingsServiceImpl implements ModeSettingsService {

    private static final String KEY = "listen_mode";
    private static final String PAGE_NAME = "mode_setting";

    private final ArrayList<ModeChangeListener> listeners = new ArrayList<>();
    private final State state = new State();

    private final MapServiceCallbacks.PageTagResolver pageNameResolver = new MapServiceCallbacks.PageTagResolver() {
        @Override
        public String getFragmentTag(Fragment fragment) {
            return fragment instanceof ModeSettingFragment ? PAGE_NAME : null;
        }

        @Override
        public String getActivityTag(Activity activity) {
            return activity instanceof ModeSettingActivity ? PAGE_NAME : null;
        }
    };

    @Override
    public ModeState getState() {
        return state;
    }

    @Override
    public boolean isEnabled() {
        return state.code == ModeState.STATE_ON;
    }

    @Override
    public boolean isFilterPage() {
        return ModeSettingFragment.isShowing;
    }

    @Override
    public boolean isReady() {
        return ModeSettingCache.getInstance().getResponse() != null;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public void refresh() {
        load(null);
    }

    /**
     * Reads the mode from the server into the cache, then runs {@code onLoaded}; when the read
     * fails and a page was to be opened, the driver is told why.
     */
    private void load(final Runnable onLoaded) {
        new ListenModeRequester().requestDefaultMode(new NetCallback<ListenModeResponse>() {
            @Override
            public void onReceiveResponse(String tag, ListenModeResponse response) {
                if (response != null && response.errno == 0) {
                    ModeSettingCache.getInstance().setResponse(response);
                    if (onLoaded != null) {
                        onLoaded.run();
                    }
                } else {
                    fail(ModeRefreshError.BIZ_ERROR, response != null ? response.errmsg : null, onLoaded);
                }
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                fail(ModeRefreshError.HTTP_ERROR, error != null ? error.errmsg : null, onLoaded);
            }
        });
    }

    private void fail(int errno, String errmsg, Runnable onLoaded) {
        String msg = ModeRefreshError.Companion.convertToMsg(errno);
        ModeSettingLogger.log("refresh failed: " + msg + " " + errmsg);
        if (onLoaded != null) {
            ToastServiceProvider.getInstance().showToast(msg);
        }
    }

    private void open(final Context context, final int source) {
        load(() -> ModeSettingRouter.open(context, source));
    }

    @Override
    public void enter(Activity activity) {
        open(activity, ModeOpenSource.NORMAL);
    }

    @Override
    public void exit() {
        ModeSettingRouter.back();
    }

    @Override
    public void enterWithCode(Activity activity, int code) {
        open(activity, code);
    }

    @Override
    public void setMode(int mode) {
        open(ContextProviderService.getInstance().getCurrentActivity(), mode);
    }

    @Override
    public MapServiceCallbacks.PageTagResolver getConfig() {
        return pageNameResolver;
    }

    @Override
    public void requestSwitch(final SwitchCallback callback, final boolean enable) {
        new ListenModeRequester().requestMode(ModeSettingCache.getInstance().getResponse(), enable,
                new NetCallback<ListenModeResponse>() {
                    @Override
                    public void onReceiveResponse(String tag, ListenModeResponse response) {
                        if (response == null || response.errno != 0) {
                            if (callback != null) {
                                callback.onFailure(response != null ? response.errno : BaseNetResponse.ERRNO_NETWORK,
                                        response != null ? response.errmsg : null);
                            }
                            return;
                        }
                        ModeSettingCache.getInstance().setResponse(response);
                        state.code = enable ? ModeState.STATE_ON : 0;
                        for (ModeChangeListener listener : new ArrayList<>(listeners)) {
                            listener.onModeChanged(KEY);
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onReceiveError(String tag, BaseNetResponse error) {
                        if (callback != null) {
                            callback.onFailure(error != null ? error.errno : BaseNetResponse.ERRNO_NETWORK,
                                    error != null ? error.errmsg : null);
                        }
                    }
                });
    }

    @Override
    public void addListener(ModeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(ModeChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Drops the cached mode and its state.
     */
    @Override
    public void close() {
        state.clear();
        ModeSettingCache.getInstance().setResponse(null);
    }

    @Override
    public ArrayList<ModeChangeListener> getListeners() {
        return listeners;
    }

    /** Whether the listening mode is on. */
    private static final class State implements ModeState {
        volatile int code;

        @Override
        public void clear() {
            code = 0;
        }

        @Override
        public int getIndex() {
            return 0;
        }

        @Override
        public String getLabel() {
            return KEY;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public int getPriority() {
            return 0;
        }
    }
}
