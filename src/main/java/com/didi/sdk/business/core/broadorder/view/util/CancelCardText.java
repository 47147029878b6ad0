/*
 * Picks the title, subtitle and TTS text for the passenger-cancel card, letting the
 * "hhdriver_passenger_cancel_card_text" toggle override each one. Every getter reads the toggle
 * again on each call. If the toggle allows it and its experiment has a non-empty parameter for
 * that key, that string is returned; otherwise a string resource is used. The subtitle and TTS
 * getters share the same fallback resource.
 */
package com.didi.sdk.business.core.broadorder.view.util;

import android.content.Context;

import com.didi.sdk.business.api.AbTestManager;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

class CancelCardText {

    private static IToggle getExperiment() {
        return AbTestManager.getInstance().getToggle("hhdriver_passenger_cancel_card_text");
    }

    static String getTitle(Context context) {
        IToggle experiment = getExperiment();
        // allow() is called without a null check, so each getter relies on getToggle returning a
        // toggle object.
        if (experiment.allow()) {
            IExperiment exp = experiment.getExperiment();
            if (exp != null) {
                String title = exp.getParam("title", null);
                if (!TextUtil.isEmpty(title)) {
                    return title;
                }
            }
        }
        return context.getResources().getString(R.string.hh_broadorder_msg_order_card_cancel);
    }

    static String getSubtitle(Context context) {
        IToggle experiment = getExperiment();
        if (experiment.allow()) {
            IExperiment exp = experiment.getExperiment();
            if (exp != null) {
                // The default here is "" while the other getters use null; TextUtil.isEmpty
                // rejects both, so a missing parameter falls back to the resource either way.
                String subTitle = exp.getParam("subtitle", "");
                if (!TextUtil.isEmpty(subTitle)) {
                    return subTitle;
                }
            }
        }
        return context.getResources().getString(R.string.hh_broadorder_cancel_tips_msg);
    }

    static String getTts(Context context) {
        IToggle experiment = getExperiment();
        if (experiment.allow()) {
            IExperiment exp = experiment.getExperiment();
            if (exp != null) {
                String tts = exp.getParam("tts", null);
                if (!TextUtil.isEmpty(tts)) {
                    return tts;
                }
            }
        }
        // Same resource as getSubtitle's fallback, so without the experiment the spoken text
        // matches the subtitle.
        return context.getResources().getString(R.string.hh_broadorder_cancel_tips_msg);
    }
}
