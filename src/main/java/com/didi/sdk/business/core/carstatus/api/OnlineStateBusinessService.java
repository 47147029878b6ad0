package com.didi.sdk.business.core.carstatus.api;

import android.os.Bundle;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the driver's online state. A switch goes to the server (dSetOnlineStatus at the base URL
 * of {@link RequestEnvService}); the state changes, and the listeners hear of it, when the server
 * agrees. One switch at a time: a second one while the first is under way is dropped.
 */
public final class OnlineStateBusinessService implements OnlineStateBusinessServiceProvider {

    static final String PATH_SET = "dSetOnlineStatus/index";
    static final String PATH_GET = "dGetOnlineStatus/index";

    private static final OnlineStateBusinessService INSTANCE = new OnlineStateBusinessService();

    private final List<OnlineStateListener> listeners = new ArrayList<>();
    private volatile boolean online;
    private volatile StateRequest pending;

    private OnlineStateBusinessService() {
    }

    public static OnlineStateBusinessService getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    /** True while a switch to offline is under way. */
    public boolean isPerformingEndOff() {
        StateRequest request = pending;
        return request != null && !request.isOnline();
    }

    private final EndOffDialog endOffDialog = new EndOffDialog();

    /** The dialog that may stop a switch to offline. */
    public EndOffDialog getEndOffDialog() {
        return endOffDialog;
    }

    /** True while the driver is off. */
    public boolean isEndOff() {
        return !online;
    }

    /**
     * Asks for the given state; the current state again only tells the listeners once more.
     */
    @Override
    public void setOnlineState(OnlineState state) {
        if (state.isOnline() == online) {
            Bundle extras = new Bundle();
            extras.putInt(EXTRA_CODE, state.getCode());
            notifyChanged(false, extras);
            return;
        }
        submit(StateRequest.of(state));
    }

    @Override
    public void goOnline() {
        submit(StateRequest.create());
    }

    @Override
    public void submit(final StateRequest request) {
        if (pending != null) {
            return;
        }
        pending = request;
        NetRequest netRequest = new NetRequest.NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().getBaseUrl())
                .setPath(PATH_SET)
                .setRequestType(NetRequestType.POST)
                .addParam("status", request.isOnline() ? OnlineState.CODE_ONLINE : OnlineState.CODE_OFFLINE)
                .addParam("scene", request.getScene())
                .addParams(request.getParams())
                .setThreadType(ThreadType.MAIN)
                .build();
        NetManager.getInstance().send(netRequest, new ResponseListener<SetOnlineStatusResponse>() {
            @Override
            public void onReceiveResponse(String tag, SetOnlineStatusResponse response) {
                pending = null;
                if (response == null || response.errno != 0) {
                    notifyFailed(request.isOnline());
                    return;
                }
                Bundle extras = new Bundle();
                extras.putSerializable(EXTRA_RESPONSE, response);
                updateState(request.isOnline(), true, extras);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                pending = null;
                notifyFailed(request.isOnline());
            }
        });
    }

    /** Asks the server which state the driver is in, and takes it. */
    @Override
    public void requestRefresh() {
        NetRequest netRequest = new NetRequest.NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().getBaseUrl())
                .setPath(PATH_GET)
                .setThreadType(ThreadType.MAIN)
                .build();
        NetManager.getInstance().send(netRequest, new ResponseListener<SetOnlineStatusResponse>() {
            @Override
            public void onReceiveResponse(String tag, SetOnlineStatusResponse response) {
                if (response != null && response.errno == 0) {
                    Bundle extras = new Bundle();
                    extras.putSerializable(EXTRA_RESPONSE, response);
                    updateState(response.status == OnlineState.CODE_ONLINE, false, extras);
                }
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
            }
        });
    }

    @Override
    public void addListener(OnlineStateListener listener) {
        synchronized (listeners) {
            if (listener == null || listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
        if (listener instanceof StickyOnlineStateListener) {
            if (online) {
                listener.onStartOff(false, null);
            } else {
                listener.onEndOff(false, null);
            }
        }
    }

    @Override
    public void removeListener(OnlineStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void updateState(boolean newOnline, boolean triggeredBySetOnline, Bundle extras) {
        if (newOnline == online && !triggeredBySetOnline) {
            return;
        }
        online = newOnline;
        notifyChanged(triggeredBySetOnline, extras);
    }

    private void notifyChanged(boolean triggeredBySetOnline, Bundle extras) {
        for (OnlineStateListener listener : snapshot()) {
            if (online) {
                listener.onStartOff(triggeredBySetOnline, extras);
            } else {
                listener.onEndOff(triggeredBySetOnline, extras);
            }
        }
    }

    private void notifyFailed(boolean wantedOnline) {
        for (OnlineStateListener listener : snapshot()) {
            if (listener instanceof OnlineStateFailListener) {
                if (wantedOnline) {
                    ((OnlineStateFailListener) listener).onStartOffFail(true);
                } else {
                    ((OnlineStateFailListener) listener).onEndOffFail(true);
                }
            }
        }
    }

    private List<OnlineStateListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    /** The dialog that asks the driver before going offline; orders wait while it shows. */
    public static final class EndOffDialog {
        private volatile boolean showing;

        public boolean shouldIntercept() {
            return showing;
        }

        public void setShowing(boolean showing) {
            this.showing = showing;
        }
    }
}
