package com.didi.sdk.foundation.core.audiorecorder.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.util.Map;

/**
 * What the host app gives the in-trip recorder: its context and screen, and the app's services
 * (login, online state, orders, TTS, views, upload, logging, tracking).
 */
public interface AudioRecordServiceConfig {

    AudioRecordBizManagers getBizManagers();

    Context getContext();

    boolean isSafeCollectEnabled();

    FragmentActivity getActivity();

    /** Whether the host builds for debugging. */
    default boolean isEnabled() {
        return false;
    }

    /** The host's own description for tracking (user and app); none by default. */
    default Object getAppInfo() {
        return null;
    }

    interface AudioRecordBizManagers {

        BizLogger getLogger();

        BizEventTracker getEventTracker();

        BizPassportManager getPassportManager();

        BizOnlineStateManager getOnlineStateManager();

        BizOrderServingManager getOrderServingManager();

        BizViewService getViewService();

        TtsService getTtsService();

        BizAudioUploader getAudioUploader();

        interface BizLogger {
            void info(String msg);
        }

        interface BizEventTracker {
        }

        interface BizPassportManager {
            String getUserId();

            String getUserPhone();

            String getUserBusinessId();

            String getUserToken();

            void registerLoginStateChangedListener(LoginStateChangedListener listener);

            void unregisterLoginStateChangedListener(LoginStateChangedListener listener);

            interface LoginStateChangedListener {
                void onLoginStateChanged(boolean isLogin);
            }
        }

        interface BizOnlineStateManager {
            boolean isOnline();

            void registerOnlineStateChangedListener(OnlineStateChangedListener listener);

            void unregisterOnlineStateChangedListener(OnlineStateChangedListener listener);

            interface OnlineStateChangedListener {
                void onOnlineStateChanged(boolean isOnline, boolean triggeredBySetOnline);
            }
        }

        interface BizOrderServingManager {
            boolean isOrderServing();

            void registerTravelServingStateChangedListener(TravelServingStateChangedListener listener);

            void unregisterTravelServingStateChangedListener(TravelServingStateChangedListener listener);

            void registerOrderOrStateChangeListener(OrderOrStateChangedListener listener);

            void unregisterOrderOrStateChangeListener(OrderOrStateChangedListener listener);

            interface TravelServingStateChangedListener {
                void onTravelBegin();

                void onTravelEnd();
            }

            interface OrderOrStateChangedListener {
                void onOrderOrStateChanged(BizOrder order);
            }

            interface BizOrder {
                String getOrderId();

                int getBusinessLineId();

                boolean isRecordAllowed();

                long getTargetRecordDuration();

                boolean isPooled();

                boolean isOrderEnded();

                boolean isTripEnded();
            }
        }

        interface TtsService {
            void registerTtsListener(TtsListener listener);

            void unregisterTtsListener(TtsListener listener);

            interface TtsListener {
                void onTtsStart(int taskId, byte[] ttsData, int len);

                void onTtsStop(int taskId);
            }
        }

        interface BizViewService {
            interface BizDialog {
                void dismiss();
            }

            interface BizPermissionFloatCardView {
                BizPermissionFloatCardView setTitle(String title);

                BizPermissionFloatCardView setContent(String content);

                View getView();
            }
        }

        interface BizAudioUploader {
            /** Posts the form to the url (a path on the app's server) and reports the reply. */
            void upload(String url, Map<String, Object> params, UploadCallback callback);

            interface UploadCallback {
                void onSuccess(UploadResponse response);

                void onFailure();
            }

            /** The server's reply to an upload. */
            class UploadResponse extends BaseNetResponse {
                /** Non-zero: send the file again later. */
                public int retry;

                public int getErrno() {
                    return errno;
                }

                public String getErrmsg() {
                    return errmsg;
                }

                public int getRetry() {
                    return retry;
                }
            }
        }
    }
}
