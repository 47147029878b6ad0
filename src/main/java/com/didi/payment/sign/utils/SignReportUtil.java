package com.didi.payment.sign.utils;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.tracker.Tracker;

import java.util.HashMap;
import java.util.Map;

/** Reports a stage of a sign started from the pay sheet, with the sheet's request params. */
public final class SignReportUtil {
    private SignReportUtil() {
    }

    public static void report(FragmentActivity activity, Map<String, Object> requestParams, String stage) {
        if (activity == null) {
            return;
        }
        Map<String, Object> params = requestParams == null ? new HashMap<>() : new HashMap<>(requestParams);
        params.put("stage", stage);
        Tracker.track(activity, "kf_pay_sign_report", params);
    }
}
