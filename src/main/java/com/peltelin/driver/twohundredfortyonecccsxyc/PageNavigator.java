package com.peltelin.driver.twohundredfortyonecccsxyc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.PageNavigatorApi;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;
import com.peltelin.driver.app.twohundredfortyoneogcycoj.ActivityRouter;

/**
 * Proxy for the host app's activity router
 */
@ProcedureDeclaration(value = PageNavigatorApi.class)
public class PageNavigator implements PageNavigatorApi {

    /**
     * A new ActivityRouter is made for each PageNavigator. Every navigation query and launch call
     * below forwards to it with the same arguments.
     */
    private final ActivityRouter delegate = new ActivityRouter();

    @Override
    public Intent getHomeIntent(Context context) {
        return delegate.getHomeIntent(context);
    }

    @Override
    public Class<? extends Activity> getHomeActivity() {
        return delegate.getHomeActivity();
    }

    @Override
    public boolean isHomePage(Activity activity) {
        return delegate.isHomePage(activity);
    }

    /**
     * The boolean from the router is returned as is. Callers rely on it to tell whether the launch
     * happened.
     */
    @Override
    public boolean launch(Context context, Intent intent) {
        return delegate.launch(context, intent);
    }

    @Override
    public Intent getIntentForActivity(Context context) {
        return delegate.getIntentForActivity(context);
    }

    /**
     * This forwards unchanged. Whether unresolvable intents are skipped is decided in
     * ActivityRouter.
     */
    @Override
    public boolean launchIfResolvable(Context context, Intent intent) {
        return delegate.launchIfResolvable(context, intent);
    }

    @Override
    public Class<? extends Activity> getLoginActivity() {
        return delegate.getLoginActivity();
    }

    @Override
    public boolean isLoginPage(Activity activity) {
        return delegate.isLoginPage(activity);
    }

    @Override
    public Intent getLoginIntent(Context context) {
        return delegate.getLoginIntent(context);
    }

    @Override
    public Class<? extends Activity> getMainActivity() {
        return delegate.getMainActivity();
    }

    @Override
    public boolean isMainPage(Activity activity) {
        return delegate.isMainPage(activity);
    }

    /**
     * getForegroundActivity and getCurrentActivity are separate router calls. Either one may
     * return null when no activity is available, depending on the router.
     */
    @Override
    public FragmentActivity getForegroundActivity() {
        return delegate.getForegroundActivity();
    }

    @Override
    public Intent getIntentForUrl(Context context, String url, Bundle extras) {
        return delegate.getIntentForUrl(context, url, extras);
    }

    @Override
    public Intent getIntentForPath(Context context) {
        return delegate.getIntentForPath(context);
    }

    @Override
    public Class<? extends Activity> getDefaultActivity() {
        return delegate.getDefaultActivity();
    }

    @Override
    public boolean isDefaultPage(Activity activity) {
        return delegate.isDefaultPage(activity);
    }

    @Override
    public FragmentActivity getCurrentActivity() {
        return delegate.getCurrentActivity();
    }

    /**
     * requestCode and stage go through unchanged, in the same way as UrlOpener.openForResult.
     */
    @Override
    public Intent getIntentForResult(Context context, int requestCode, String stage) {
        return delegate.getIntentForResult(context, requestCode, stage);
    }

    @Override
    public Intent getIntentForTab(Context context) {
        return delegate.getIntentForTab(context);
    }

    @Override
    public Class<? extends Activity> getOrderActivity() {
        return delegate.getOrderActivity();
    }

    /**
     * This returns nothing. Any launch failure inside the router is either thrown back to the
     * caller or swallowed there.
     */
    @Override
    public void startIntent(Context context, Intent intent) {
        delegate.startIntent(context, intent);
    }

    /**
     * The extras bundle is passed straight through. The target activity is chosen by
     * ActivityRouter.
     */
    @Override
    public void startActivityWithBundle(Context context, Bundle extras) {
        delegate.startActivityWithBundle(context, extras);
    }

    /**
     * Every is*Page check in this class forwards the given activity without a null check.
     */
    @Override
    public boolean isActivityActive(Activity activity) {
        return delegate.isActivityActive(activity);
    }

    @Override
    public boolean isCurrentPage(Activity activity) {
        return delegate.isCurrentPage(activity);
    }

    @Override
    public boolean isTripPage(Activity activity) {
        return delegate.isTripPage(activity);
    }

    @Override
    public boolean isOrderPage(Activity activity) {
        return delegate.isOrderPage(activity);
    }

    @Override
    public boolean isDriverPage(Activity activity) {
        return delegate.isDriverPage(activity);
    }

    @Override
    public boolean isSettingsPage(Activity activity) {
        return delegate.isOrderPage(activity);
    }

    @Override
    public boolean isInForeground(Activity activity) {
        return delegate.isInForeground(activity);
    }

    @Override
    public boolean isBackgroundPage(Activity activity) {
        return delegate.isBackgroundPage(activity);
    }

    /**
     * The context is forwarded unchanged. How far the back stack is cleared is up to
     * ActivityRouter.clearStack.
     */
    @Override
    public void clearStack(Context context) {
        delegate.clearStack(context);
    }

    @Override
    public boolean isRootPage(Activity activity) {
        return delegate.isRootPage(activity);
    }
}
