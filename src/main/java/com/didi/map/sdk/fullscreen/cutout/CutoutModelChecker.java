/*
 * Decides whether this device needs special cutout handling by matching its model against the
 * comma-separated "os_models" parameter of a remote toggle. A missing or disabled toggle, or an
 * empty list, yields false.
 */
package com.didi.map.sdk.fullscreen.cutout;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.security.safecollector.SafeCollector;

public class CutoutModelChecker {
    public static boolean isSpecialCutoutModel(Context context) {
        String s;
        final IToggle specialPhoneModelToggle = ApolloSdk.getToggle("dolphin_cutout_special_phone_model");
        // The null check comes before allow(), so an absent toggle counts as off instead of
        // throwing.
        if (specialPhoneModelToggle==null || !specialPhoneModelToggle.allow()){
            return false;
        }

        String data = specialPhoneModelToggle.getExperiment().getParam(  "os_models", "");
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        // device model, matched against the comma-separated list from the toggle
        s = SafeCollector.getModel(context);
        String[] strings = data.split(",");
        for (String ss : strings) {
            // Matching is exact, and list entries are not trimmed, so the list "A, B" only matches
            // the models "A" and " B".
            if (TextUtils.equals(s, ss)) {
                return true;
            }
        }
        return false;
    }
}
