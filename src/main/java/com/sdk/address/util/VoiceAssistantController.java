/*
 * Wraps an optional voice-assistant view: the constructor creates it only when the configured
 * language is zh-CN and VoiceSupport reports support, and every other method does nothing when it
 * is absent. createAssistant starts the view in a container and routes its callbacks, sending a
 * close to the DismissListener and passing the sug_query of a sug_func_start action, parsed from
 * JSON, to the SugQueryListener. Both listeners are read without null checks inside the callbacks,
 * so they must be set before the view can close or act.
 */
package com.sdk.address.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.didi.map.sdk.assistant.orangeproxy.ActionCallback;
import com.didi.map.sdk.assistant.orangeproxy.ActionResult;
import com.didi.map.sdk.assistant.orangeproxy.ActionResultProxy;
import com.didi.map.sdk.assistant.orangeproxy.AssistantFactory;
import com.didi.map.sdk.assistant.orangeproxy.AssistantView;
import com.didi.map.sdk.assistant.orangeproxy.CloseCallback;
import com.didi.map.sdk.assistant.orangeproxy.bean.SugFuncStartProxy;
import com.didi.sdk.map.config.MapConfig;
import com.google.gson.Gson;
import com.sdk.address.R;
import com.sdk.poibase.PoiLogger;

public class VoiceAssistantController {

    private static final String TAG = "VioceAssistantController";

    public static final String ACTION_SUG_FUNC_START = "sug_func_start";
    /**
     * Null when the language or support check failed or the factory returned null, and every
     * public method guards on this.
     */
    private AssistantView assistantView;
    private SugQueryListener sugQueryListener;
    private DismissListener dismissListener;

    public interface SugQueryListener {
        void onSugQuery(String sugQuery);
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Builds the view with a caller bundle and, when creation succeeds, attaches the entrance text
     * from string resources as float_view_text extras.
     */
    public VoiceAssistantController(final Activity context, String refer) {
        if (MapConfig.getInstance().getLanguage().equals("zh-CN") && VoiceSupport.isSupported()) {
            Bundle bundle = new Bundle();
            bundle.putString("param_caller", "psnger_rec");
            assistantView = AssistantFactory.create(context, "direc_page", bundle);
            if (assistantView != null) {
                Bundle extras = new Bundle();
                extras.putString("float_view_text", context.getString(R.string.rec_vioce_assistant_entrance_text));
                assistantView.setExtras(extras);
            }
        }

        // Logged on every construction, including when no view was created, recording refer, the
        // language and whether assistantView exists.
        PoiLogger.log(TAG, "entrance_source==" + refer + "---LANG==" + MapConfig.getInstance().getLanguage() + "——————assistantOrangePresenter!= null  " + (assistantView != null));
    }

    public  void createAssistant(ViewGroup container) {
        if (assistantView != null) {

            // One Gson instance is created per start and captured by the action callback for all
            // later actions.
            Gson gson = new Gson();
            PoiLogger.log(TAG, "————————————assistantCreate————————————");
            assistantView.start(AssistantView.Builder.newBuilder()
                    .setContainer(container)
                    .setAutoHide(false)
                    .setCloseCallback(new CloseCallback() {
                        @Override
                        public void onClose() {
                            super.onClose();
                            // Calls the listener from setDismissListener directly, so it must be
                            // non-null when the view closes.
                            dismissListener.onDismiss();
                        }
                    })
                    .setActionCallback(new ActionCallback() {
                        @Override
                        public ActionResult onAction(ActionResultProxy actionResultProxy) {
                            PoiLogger.log(TAG, "actionResultProxy == null  " + (actionResultProxy == null) + "  actionResultProxy.action == null  " + (actionResultProxy == null || TextUtils.isEmpty(actionResultProxy.action)));
                            // A null proxy or empty action returns null; otherwise a new
                            // ActionResult is returned, with type set to 0 only for sug_func_start
                            // and left as constructed for any other action.
                            if ((actionResultProxy != null) && (!TextUtils.isEmpty(actionResultProxy.action))) {
                                ActionResult result = new ActionResult();
                                switch (actionResultProxy.action) {
                                    case ACTION_SUG_FUNC_START:
                                        result.type = 0;
                                        // action_Property carries JSON that Gson maps onto
                                        // SugFuncStartProxy, and its sug_query is forwarded
                                        // unchanged to the SugQueryListener, which must already be
                                        // set.
                                        SugFuncStartProxy sugFuncStart = gson.fromJson(actionResultProxy.action_Property, SugFuncStartProxy.class);
                                        PoiLogger.log(TAG, "sugFuncStart.sug_query = " + sugFuncStart.sug_query);
                                        sugQueryListener.onSugQuery(sugFuncStart.sug_query);
                                        break;
                                    default:
                                        break;
                                }

                                return result;
                            }
                            return null;
                        }
                    })
                    .build());
        }
    }

    public void setSugQueryListener(SugQueryListener sugQueryListener) {
        this.sugQueryListener = sugQueryListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * quit, hide, show, resume, pause and destroy all forward to the view only when it exists, so
     * they do nothing for unsupported languages or devices; the controller tracks no state of its
     * own and leaves call order to the caller.
     */
    public void quitAssistant() {
        if (assistantView != null) {
            PoiLogger.log(TAG, "————————————quitAssistanView————————————");
            assistantView.quit();
        }
    }

    public void hideAssistant() {
        if (assistantView != null) {
            PoiLogger.log(TAG, "————————————hideAssistant————————————");
            assistantView.hide();
        }
    }

    public void showAssistant() {
        if (assistantView != null) {
            PoiLogger.log(TAG, "————————————showAssistant————————————");
            assistantView.show();
        }
    }

    public void resumeAssistant() {
        if (assistantView != null) {
            PoiLogger.log(TAG, "————————————assistantResume————————————");
            assistantView.resume();
        }
    }

    public void pauseAssistant() {
        if (assistantView != null) {
            PoiLogger.log(TAG, "————————————assistantPause————————————");
            assistantView.pause();
        }
    }

    public void destroyAssistant() {
        if (assistantView != null) {
            PoiLogger.log(TAG, "————————————assistantDestory————————————");
            assistantView.destroy();
        }
    }
}
