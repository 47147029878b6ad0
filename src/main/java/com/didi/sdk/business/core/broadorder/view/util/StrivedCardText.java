/*
 * Picks the title, subtitle and TTS text for the strived-order card, letting the
 * "hhdriver_strived_card_text" toggle override each one. Each getter reads the toggle on every
 * call. It returns the experiment's non-empty parameter for its key when the toggle allows it, and
 * debug-logs the chosen value. Otherwise the title falls back to its own strived resource, while
 * the subtitle and TTS fall back to the cancel-tips resource also used by CancelCardText.
 */
package com.didi.sdk.business.core.broadorder.view.util;

import android.content.Context;

import com.didi.sdk.business.api.AbTestManager;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

class StrivedCardText {

    /**
     * Prefixed to the debug lines, written only when an experiment value replaces a resource
     * string.
     */
    private static final String LOG_PREFIX = "BroadOrderStrivedApollo -> ";

    private static IToggle getExperiment() {
        return AbTestManager.getInstance().getToggle("hhdriver_strived_card_text");
    }

    static String getTitle(Context context) {
        IToggle experiment = getExperiment();
        // allow() is called without a null check, so the getters rely on getToggle returning a
        // toggle object.
        if (experiment.allow()) {
            IExperiment exp = experiment.getExperiment();
            if (exp != null) {
                String title = exp.getParam("title", null);
                if (!TextUtil.isEmpty(title)) {
                    BusinessLogger.getInstance().debug(LOG_PREFIX + "title: " + title);
                    return title;
                }
            }
        }
        return context.getResources().getString(R.string.hh_broadorder_msg_order_card_strived);
    }

    static String getSubtitle(Context context) {
        IToggle experiment = getExperiment();
        if (experiment.allow()) {
            IExperiment exp = experiment.getExperiment();
            if (exp != null) {
                // Default "" and null are both rejected by TextUtil.isEmpty, so an absent or empty
                // subtitle falls through to the resource string.
                String subTitle = exp.getParam("subtitle", "");
                if (!TextUtil.isEmpty(subTitle)) {
                    BusinessLogger.getInstance().debug(LOG_PREFIX + "subTitle: " + subTitle);
                    return subTitle;
                }
            }
        }
        // This fallback is the cancel-tips resource, the same one CancelCardText uses for its
        // subtitle and TTS.
        return context.getResources().getString(R.string.hh_broadorder_cancel_tips_msg);
    }

    static String getTts(Context context) {
        IToggle experiment = getExperiment();
        if (experiment.allow()) {
            IExperiment exp = experiment.getExperiment();
            if (exp != null) {
                String tts = exp.getParam("tts", null);
                if (!TextUtil.isEmpty(tts)) {
                    BusinessLogger.getInstance().debug(LOG_PREFIX + "tts: " + tts);
                    return tts;
                }
            }
        }
        // Same resource as getSubtitle's fallback, so without the experiment the spoken text
        // matches the subtitle.
        return context.getResources().getString(R.string.hh_broadorder_cancel_tips_msg);
    }
}
