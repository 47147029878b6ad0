/*
 * Two helpers for top-speed orders. One moves a clicked order into service: it wakes the screen,
 * brings the app forward, flags the order through HhOrderSelector and clears the shared
 * BroadOrderCache. The other takes a TopSpeedInfo out of an Intent's extras.
 */
package com.didi.sdk.business.core.broadorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.TopSpeedInfo;
import com.didi.sdk.foundation.tools.AppUtil;
import com.didi.sdk.foundation.tools.WakeLockManager;

class TopSpeedOrderProcessor {

    private static final String TAG = "TopSpeedOrderProcessor";

    public static final String topSpeedExtraKey = "topSpeed";


    private final BroadOrderCache orderCache;

    TopSpeedOrderProcessor(BroadOrderCache orderCache) {
        this.orderCache = orderCache;
    }

    void processOrderToServing(BroadOrder clickedOrder) {
        BusinessLogger.getInstance().log(TAG, "processOrderToServing: " + clickedOrder.getOrderId());
        WakeLockManager.getInstance().disableKeyguardIfScreenOff();
        AppUtil.bringAppForegroundIfNot();
        HhOrderSelector.markTopSpeedOrder(clickedOrder);
        orderCache.clear();
    }

    /**
     * 移除extras中的TopSpeedInfo，并返回该TopSpeedInfo（如果有的话）
     */
    TopSpeedInfo extractTopSpeedInfo(Intent intent) {
        // Intent.getExtras returns a copy, so the key is removed from both that copy and the
        // intent. A value of any other type under the key is left in place and null is returned.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return null;
        }

        Parcelable parcelable = bundle.getParcelable(topSpeedExtraKey);
        if (parcelable instanceof TopSpeedInfo) {
            TopSpeedInfo info = (TopSpeedInfo) parcelable;
            bundle.remove(topSpeedExtraKey);
            intent.removeExtra(topSpeedExtraKey);
            return info;
        }
        return null;
    }
}
