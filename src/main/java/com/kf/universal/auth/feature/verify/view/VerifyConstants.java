/*
 * Holds the action and extra keys shared by the verify broadcast sender and UniversalVerifyView's
 * receiver. It also caches an experiment group read from a remote toggle.
 */
package com.kf.universal.auth.feature.verify.view;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * 认证相关常量
 */
public class VerifyConstants {
    public static final String ACTION_EXTERNAL_INTENT = "com.xiaojukeji.action.EXTERNAL_INTENT";
    
    public static final String KEY_INTENT = "intent";
    public static final String KEY_OPENID = "openid";
    public static final String KEY_AUTH_CODE = "authCode";
    
    public static final int TYPE_NONE = 0;
    public static final int TYPE_OPENID = 1;
    public static final int TYPE_AUTH_CODE = 2;
    
    
    /**
     * 实验分组
     */
    private static int treatmentGroup;
    
    /**
     * Returns the cached value without querying. It stays 0 until fetchTreatmentGroup has
     * succeeded.
     */
    public static int getTreatmentGroup() {
        return treatmentGroup;
    }
    
    /**
     * 获取实验分组
     */
    public static int fetchTreatmentGroup() {
        // The group is read only when the toggle exists and allows. Otherwise the previously
        // cached value, 0 at start, is returned unchanged.
        IToggle debriefToggle = ApolloSdk.getToggle("kf_passenger_identity_toggle_v1");
        if (debriefToggle != null && debriefToggle.allow()) {
            treatmentGroup = (int) debriefToggle.getExperiment().getParam
                    ("treatment_group", 0);
        }
        
        return treatmentGroup;
    }
}
