/*
 * Maps the host app's screens onto the provider interface that the shared SDK layer calls, so SDK
 * code can build intents for, launch or recognise the launcher, start, main, order-serving,
 * trip-end, splash, rejected-privacy and broadcast-order screens without importing their classes.
 * Intent builders return intents that have not been started, and the callers launch them. Every
 * is* check is a plain instanceof test, so subclasses match too. Current and secondary activity
 * lookups go to static tracking on the raw base activity instead of state kept here.
 */
package com.peltelin.driver.app.apiimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;
import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.passport.view.ValidateIdCardActivity;
import com.didi.sdk.wechatbase.WXEntryActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.startpage.StartActivity;
import com.peltelin.driver.ui.PrivacyProtocolRejectedHomeActivity;

public class ActivityRouter implements com.didi.sdk.business.api.ActivityProvider {

    @Override
    public Intent getLauncherIntent(Context context) {
        Intent intent = new Intent(context, LauncherActivity.class);
        // NEW_TASK together with CLEAR_TASK makes the launcher the root of a fresh task and
        // discards whatever activities that task already held. It also meets Android's need for
        // NEW_TASK when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public Class<? extends Activity> getLauncherClass() {
        return LauncherActivity.class;
    }

    @Override
    public boolean isLauncherActivity(Activity activity) {
        return activity instanceof LauncherActivity;
    }

    @Override
    public boolean handleLauncherIntent(Context context, Intent intent) {
        return LauncherActivity.actionStart(context, intent);
    }

    @Override
    public Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        // ACTION_MAIN plus CATEGORY_LAUNCHER makes this intent match a home-screen launch of the
        // start screen.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Android will not start an activity from a non-Activity context, such as an Application
        // or Service, without FLAG_ACTIVITY_NEW_TASK. An Activity context keeps the new screen in
        // the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public boolean handleStartIntent(Context context, Intent intent) {
        return StartActivity.handleIntent(context, intent);
    }

    @Override
    public Class<? extends Activity> getStartClass() {
        return StartActivity.class;
    }

    @Override
    public boolean isStartActivity(Activity activity) {
        return activity instanceof StartActivity;
    }

    @Override
    public Intent getMainIntent(Context context) {
        // No flags are set here, so a caller holding a non-Activity context must add NEW_TASK
        // itself.
        return new Intent(context, MainActivity.class);
    }

    @Override
    public Class<? extends Activity> getMainClass() {
        return MainActivity.class;
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        return activity instanceof MainActivity;
    }

    @Override
    public FragmentActivity getRawActivity() {
        // Reads the current activity from BaseRawActivity's static tracking, not from anything
        // this router holds.
        return BaseRawActivity.getCurrentActivity();
    }

    @Override
    public Intent getOrderServingIntent(Context context, String orderId, Bundle params) {
        Intent servingIntent = new Intent(context, OrderServingActivity.class);
        // The order id is written before params is merged, so a params bundle that also carries
        // params_oid replaces the orderId argument. A null params leaves only the id.
        servingIntent.putExtra("params_oid", orderId);
        if (params != null) {
            servingIntent.putExtras(params);
        }
        if (!(context instanceof Activity)) {
            servingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return servingIntent;
    }

    @Override
    public Intent getServingIntent(Context context) {
        return new Intent(context, OrderServingActivity.class);
    }

    @Override
    public Class<? extends Activity> getServingClass() {
        return OrderServingActivity.class;
    }

    @Override
    public boolean isSpecialRawActivity(Activity activity) {
        // Non-raw activities are never special. A raw activity counts if either its special marker
        // or its flag is set, so every activity that passes isBaseRawWithFlag also passes here.
        if (activity instanceof BaseRawActivity) {
            BaseRawActivity rawActivity = (BaseRawActivity) activity;
            return rawActivity.isSpecial() || rawActivity.hasFlag();
        }
        return false;
    }

    @Override
    public FragmentActivity getSecondaryActivity() {
        return BaseRawActivity.getSecondaryActivity();
    }

    @Override
    public Intent getTripEndIntent(Context context, int scene, String orderId) {
        Intent tripEndIntent = new Intent(context, TripEndActivity.class);
        // Scene and order id travel as extras under params_scene and params_oid. The id key is the
        // same one the order-serving intent uses.
        tripEndIntent.putExtra("params_scene", scene);
        tripEndIntent.putExtra("params_oid", orderId);
        if (!(context instanceof Activity)) {
            tripEndIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return tripEndIntent;
    }

    @Override
    public Intent getTripEndIntent(Context context) {
        // Unlike the three-argument overload, this sets no extras and no flags, leaving both to
        // the caller.
        return new Intent(context, TripEndActivity.class);
    }

    @Override
    public Class<? extends Activity> getTripEndClass() {
        return TripEndActivity.class;
    }

    @Override
    public void launchSplash(Context context, Intent intent) {
        SplashActivity.actionStart(context, intent);
    }

    @Override
    public void gotoRejectedHome(Context context, Bundle bundle) {
        // The rejected-home screen is started before the calling activity is finished, so the task
        // is not left without a visible screen in between. A non-Activity context only starts the
        // screen.
        PrivacyProtocolRejectedHomeActivity.actionStart(context);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public boolean isTripEndActivity(Activity activity) {
        return activity instanceof TripEndActivity;
    }

    @Override
    public boolean isBaseRawWithFlag(Activity activity) {
        return (activity instanceof BaseRawActivity) && ((BaseRawActivity) activity).hasFlag();
    }

    @Override
    public boolean isNewStateDetectActivity(Activity activity) {
        return activity instanceof NewStateDetectActivity;
    }

    @Override
    public boolean isHybridActivity(Activity activity) {
        return activity instanceof HybridActivity;
    }

    @Override
    public boolean isSplashActivity(Activity activity) {
        return activity instanceof SplashActivity;
    }

    @Override
    public boolean isWxEntryActivity(Activity activity) {
        return activity instanceof WXEntryActivity;
    }

    @Override
    public boolean isBaseRawActivity(Activity activity) {
        return activity instanceof BaseRawActivity;
    }

    @Override
    public boolean isLoginActivity(Activity activity) {
        // Both the one-step login screen and the ID-card validation screen count as login.
        return (activity instanceof OneLoginActivity) || (activity instanceof ValidateIdCardActivity);
    }

    @Override
    public void gotoBroadOrder(Context context) {
        BroadOrderActivity.actionStart(context);
    }

    @Override
    public boolean isBroadOrderActivity(Activity activity) {
        return activity instanceof BroadOrderActivity;
    }
}
