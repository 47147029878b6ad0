package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The app's screens as the business modules ask for them; the app's implementation is found
 * through the service loader by {@link ActivityService}.
 */
public interface ActivityProvider {

    Intent getLauncherIntent(Context context);

    Class<? extends Activity> getLauncherClass();

    boolean isLauncherActivity(Activity activity);

    boolean handleLauncherIntent(Context context, Intent intent);

    Intent getStartIntent(Context context);

    boolean handleStartIntent(Context context, Intent intent);

    Class<? extends Activity> getStartClass();

    boolean isStartActivity(Activity activity);

    Intent getMainIntent(Context context);

    Class<? extends Activity> getMainClass();

    boolean isMainActivity(Activity activity);

    FragmentActivity getRawActivity();

    Intent getOrderServingIntent(Context context, String orderId, Bundle params);

    Intent getServingIntent(Context context);

    Class<? extends Activity> getServingClass();

    boolean isSpecialRawActivity(Activity activity);

    FragmentActivity getSecondaryActivity();

    Intent getTripEndIntent(Context context, int scene, String orderId);

    Intent getTripEndIntent(Context context);

    Class<? extends Activity> getTripEndClass();

    void launchSplash(Context context, Intent intent);

    void gotoRejectedHome(Context context, Bundle bundle);

    boolean isTripEndActivity(Activity activity);

    boolean isBaseRawWithFlag(Activity activity);

    boolean isNewStateDetectActivity(Activity activity);

    boolean isHybridActivity(Activity activity);

    boolean isSplashActivity(Activity activity);

    boolean isWxEntryActivity(Activity activity);

    boolean isBaseRawActivity(Activity activity);

    boolean isLoginActivity(Activity activity);

    void gotoBroadOrder(Context context);

    boolean isBroadOrderActivity(Activity activity);
}
