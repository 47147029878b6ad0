package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;

import com.didi.sdk.business.core.broadorder.api.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Collections;

/**
 * The broadcast-order flow as the rest of the app sees it: the order on show, where it may be
 * shown, and the reports of a grab's steps.
 */
public final class BroadOrderApi {

    private static final BroadOrderApi INSTANCE = new BroadOrderApi();

    private volatile Application application;

    public static BroadOrderApi getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isBroadcasting() {
        return BroadOrderManager.getInstance().isBroadcasting();
    }

    public BroadOrder getBroadOrder() {
        return BroadOrderManager.getInstance().getBroadOrder();
    }

    public boolean isAllowedIn(Activity activity) {
        return BroadOrderManager.getInstance().isAllowedIn(activity);
    }

    /** The driver started grabbing the order. */
    public void notifyStriveStart(String oid) {
        report("broad_order_strive_start", oid);
    }

    /** The server gave the order to the driver. */
    public void reportStriveSucceed(String oid) {
        report("broad_order_strive_succeed", oid);
    }

    /** The grabbed order went on to the serving pages. */
    public void setOrderAccepted(String oid) {
        report("broad_order_accepted", oid);
    }

    private static void report(String event, String oid) {
        OmegaSDK.trackEvent(event, Collections.singletonMap("oid", oid));
    }
}
