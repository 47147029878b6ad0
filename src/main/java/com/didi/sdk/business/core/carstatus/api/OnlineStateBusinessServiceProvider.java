package com.didi.sdk.business.core.carstatus.api;

import android.os.Bundle;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The driver's online state ("start off" = going online to take orders, "end off" = going
 * offline): what it is, how to ask the server to change it, and who hears of a change.
 */
public interface OnlineStateBusinessServiceProvider {

    /** Key of the server's reply to a switch, a {@link SetOnlineStatusResponse}, in the extras. */
    String EXTRA_RESPONSE = "set_online_status_response";
    /** Key of the state code in the extras. */
    String EXTRA_CODE = "online_state_code";

    boolean isOnline();

    void setOnlineState(OnlineState state);

    void goOnline();

    void submit(StateRequest request);

    void requestRefresh();

    void addListener(OnlineStateListener listener);

    void removeListener(OnlineStateListener listener);

    /**
     * Told when the driver went online or offline. triggeredBySetOnline is true when the change
     * answers a switch that this app asked the server for.
     */
    interface OnlineStateListener {
        void onStartOff(boolean triggeredBySetOnline, Bundle extras);

        void onEndOff(boolean triggeredBySetOnline, Bundle extras);
    }

    /** Also told when a switch the app asked for failed. */
    interface OnlineStateFailListener extends OnlineStateListener {
        void onStartOffFail(boolean triggeredBySetOnline);

        void onEndOffFail(boolean triggeredBySetOnline);
    }

    /** Told the current state at once when it is added, then each change. */
    interface StickyOnlineStateListener extends OnlineStateListener {
    }

    /**
     * A state: online or offline, with the code the server or a push gave it (for offline, the
     * reason).
     */
    final class OnlineState implements Serializable {
        public static final int CODE_OFFLINE = 0;
        public static final int CODE_ONLINE = 1;

        private final int code;

        private OnlineState(int code) {
            this.code = code;
        }

        public static OnlineState fromCode(int code) {
            return new OnlineState(code);
        }

        public static OnlineState online() {
            return new OnlineState(CODE_ONLINE);
        }

        public static OnlineState offline() {
            return new OnlineState(CODE_OFFLINE);
        }

        /** The state the driver is in now. */
        public static OnlineState getOnlineState() {
            return OnlineStateBusinessService.getInstance().isOnline() ? online() : offline();
        }

        public int getCode() {
            return code;
        }

        public boolean isOnline() {
            return code == CODE_ONLINE;
        }
    }

    /** A switch to ask the server for: the target state, why, and extra parameters. */
    final class StateRequest implements Serializable {
        public static final String SCENE_DISCARD_ORDER = "discard_order";
        public static final String SCENE_FACE_VERIFY_FAILED = "face_verify_failed";

        private final boolean online;
        private final String scene;
        private final Map<String, Object> params = new HashMap<>();

        private StateRequest(boolean online, String scene) {
            this.online = online;
            this.scene = scene;
        }

        /** Going online. */
        public static StateRequest create() {
            return new StateRequest(true, null);
        }

        public static StateRequest of(OnlineState state) {
            return new StateRequest(state.isOnline(), state.isOnline() ? null : String.valueOf(state.getCode()));
        }

        /** Going offline after the driver gave up an order. */
        public static StateRequest discardOrder() {
            return new StateRequest(false, SCENE_DISCARD_ORDER);
        }

        /** Going offline after the face check failed. */
        public static StateRequest faceVerifyFailed() {
            return new StateRequest(false, SCENE_FACE_VERIFY_FAILED);
        }

        /** Going online as a dialog button's extra parameters ask. */
        public static StateRequest fromExtraParams(DialogServiceProvider.DialogInfo.DialogButtonInfo.ExtraParams extraParams) {
            StateRequest request = new StateRequest(true, extraParams.scene);
            if (extraParams.params != null) {
                request.params.putAll(extraParams.params);
            }
            return request;
        }

        public StateRequest putParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public boolean isOnline() {
            return online;
        }

        public String getScene() {
            return scene;
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }

    /** The server's reply to a switch or a state query. */
    class SetOnlineStatusResponse extends BaseNetResponse {
        /** 1 online, anything else offline. */
        public int status;
        public ArrayList<RightsRecommend> rights_recommend;
        public InterceptData intercept_data;

        /** A benefit the home page offers after going online. */
        public static class RightsRecommend implements Serializable {
            public String id;
            public String pic_url;
            public String displayH5Url;
            public float h5DisplayRatio;
            public String to_page_link;
            public String logData;
            public String zxActMainPart;
        }

        /** A red-envelope popup that the server shows instead of going online at once. */
        public static class InterceptData implements Serializable {
            public String top_image_url;
            public String red_envelopes_image_url;
            public String title;
            public String amount = "";
            public String button_continue;
            public String button_cancel;
            public String zxActMainPart;
            public int is_reward;
            public transient DialogServiceProvider.ButtonClickCallback btnClickCallback;
        }
    }
}
