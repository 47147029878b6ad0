/*
 * Answers activity routing for ActivityProvider. It builds intents for the launcher, start, main,
 * serving, order-serving and trip-end screens, names their activity classes, and tests whether a
 * given activity is of a certain kind. It also offers three void calls: launchSplash,
 * gotoRejectedHome and gotoBroadOrder. Every method forwards its arguments unchanged to one
 * ActivityRouter and returns its result, so all routing rules live in the router. The class keeps
 * no state besides that delegate reference.
 */
package com.peltelin.driver.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityProvider;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;
import com.peltelin.driver.app.apiimpl.ActivityRouter;

/**
 * Proxy for the host app's activity router
 */
@ProcedureDeclaration(value = ActivityProvider.class)
public class PageNavigator implements ActivityProvider {

    /**
     * Created once with the proxy and final, so every call on this instance reaches the same
     * ActivityRouter.
     */
    private final ActivityRouter delegate = new ActivityRouter();

    @Override
    public Intent getLauncherIntent(Context context) {
        // A null Context is not checked here. How it is handled, and whether the returned Intent
        // may be null, is up to the router.
        return delegate.getLauncherIntent(context);
    }

    @Override
    public Class<? extends Activity> getLauncherClass() {
        return delegate.getLauncherClass();
    }

    @Override
    public boolean isLauncherActivity(Activity activity) {
        return delegate.isLauncherActivity(activity);
    }

    /**
     * The boolean is the router's own answer; this proxy neither starts nor alters the Intent
     * before handing it on.
     */
    @Override
    public boolean handleLauncherIntent(Context context, Intent intent) {
        return delegate.handleLauncherIntent(context, intent);
    }

    @Override
    public Intent getStartIntent(Context context) {
        return delegate.getStartIntent(context);
    }

    @Override
    public boolean handleStartIntent(Context context, Intent intent) {
        return delegate.handleStartIntent(context, intent);
    }

    @Override
    public Class<? extends Activity> getStartClass() {
        return delegate.getStartClass();
    }

    @Override
    public boolean isStartActivity(Activity activity) {
        return delegate.isStartActivity(activity);
    }

    @Override
    public Intent getMainIntent(Context context) {
        return delegate.getMainIntent(context);
    }

    @Override
    public Class<? extends Activity> getMainClass() {
        return delegate.getMainClass();
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        return delegate.isMainActivity(activity);
    }

    /**
     * getRawActivity and getSecondaryActivity are separate router calls. Either one may
     * return null when no activity is available, depending on the router.
     */
    @Override
    public FragmentActivity getRawActivity() {
        return delegate.getRawActivity();
    }

    @Override
    public Intent getOrderServingIntent(Context context, String orderId, Bundle extras) {
        // The extras Bundle is passed as the same reference, not a copy, so anything the router
        // reads from or puts into it is the caller's Bundle.
        return delegate.getOrderServingIntent(context, orderId, extras);
    }

    @Override
    public Intent getServingIntent(Context context) {
        return delegate.getServingIntent(context);
    }

    @Override
    public Class<? extends Activity> getServingClass() {
        return delegate.getServingClass();
    }

    @Override
    public boolean isSpecialRawActivity(Activity activity) {
        return delegate.isSpecialRawActivity(activity);
    }

    @Override
    public FragmentActivity getSecondaryActivity() {
        return delegate.getSecondaryActivity();
    }

    /**
     * The scene and order id go through unchanged.
     */
    @Override
    public Intent getTripEndIntent(Context context, int scene, String orderId) {
        return delegate.getTripEndIntent(context, scene, orderId);
    }

    @Override
    public Intent getTripEndIntent(Context context) {
        // This one-argument overload calls the router's one-argument getTripEndIntent directly. It
        // does not call the three-argument form with default values, so the router decides what a
        // missing scene and order id mean.
        return delegate.getTripEndIntent(context);
    }

    @Override
    public Class<? extends Activity> getTripEndClass() {
        return delegate.getTripEndClass();
    }

    @Override
    public void launchSplash(Context context, Intent intent) {
        // Nothing is returned, so a caller cannot tell from this proxy whether anything was
        // started. Any exception from the router propagates.
        delegate.launchSplash(context, intent);
    }

    @Override
    public void gotoRejectedHome(Context context, Bundle extras) {
        // As with getOrderServingIntent, the extras Bundle reaches the router as the caller's own
        // object.
        delegate.gotoRejectedHome(context, extras);
    }

    @Override
    public boolean isTripEndActivity(Activity activity) {
        return delegate.isTripEndActivity(activity);
    }

    @Override
    public boolean isBaseRawWithFlag(Activity activity) {
        return delegate.isBaseRawWithFlag(activity);
    }

    @Override
    public boolean isNewStateDetectActivity(Activity activity) {
        return delegate.isNewStateDetectActivity(activity);
    }

    @Override
    public boolean isHybridActivity(Activity activity) {
        return delegate.isHybridActivity(activity);
    }

    @Override
    public boolean isSplashActivity(Activity activity) {
        return delegate.isSplashActivity(activity);
    }

    @Override
    public boolean isWxEntryActivity(Activity activity) {
        return delegate.isWxEntryActivity(activity);
    }

    @Override
    public boolean isBaseRawActivity(Activity activity) {
        return delegate.isBaseRawActivity(activity);
    }

    @Override
    public boolean isLoginActivity(Activity activity) {
        return delegate.isLoginActivity(activity);
    }

    /**
     * The context is forwarded unchanged.
     */
    @Override
    public void gotoBroadOrder(Context context) {
        delegate.gotoBroadOrder(context);
    }

    @Override
    public boolean isBroadOrderActivity(Activity activity) {
        // As with every is… method here, the router computes the answer on each call; nothing is
        // cached in this proxy.
        return delegate.isBroadOrderActivity(activity);
    }
}
