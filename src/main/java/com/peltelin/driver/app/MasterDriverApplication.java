/*
 * Gates all app-specific start-up on privacy consent. Each lifecycle callback first runs the
 * platform super method, then returns early unless PrivacyPermissionStore reports agreement, and
 * otherwise forwards to AppLifecycleHelper. If consent comes later in the same process,
 * onPrivacyAgreed replays the whitelist step, attach and onCreate. AppStarter.start is the one
 * step that runs whether or not the user has agreed.
 */
package com.peltelin.driver.app;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.didi.sdk.business.api.ProcessInfo;
import com.didi.sdk.business.api.SdkInfo;
import com.didi.sdk.onehotpatch.ONEPatchFacade;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;

import java.lang.reflect.Method;

public class MasterDriverApplication extends MultiDexApplication {

    /**
     * Built in the constructor from this, before any base context is attached.
     */
    private final AppLifecycleHelper lifecycleHelper;

    public MasterDriverApplication() {
        lifecycleHelper = new AppLifecycleHelper(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // A RuntimeException from the platform attach is swallowed so start-up continues to the
        // consent check.
        try {
            super.attachBaseContext(base);
        } catch (RuntimeException ex) {
        }

        // 如果没有同意隐私政策，不用初始化了
        if (!isPrivacyAgreed()) {
            return;
        }

        addClassesToWhitelist();
        lifecycleHelper.attach(base);
    }

    /**
     * Launches the patch facade, then calls addWhiteClassName by reflection on the class loader's
     * class for each listed class. If that class declares no such method, getDeclaredMethod throws
     * and the catch ends the call with nothing added. Any other failure is also ignored.
     */
    private void addClassesToWhitelist() {
        try {
            ONEPatchFacade.launch(this);
            ClassLoader currClassLoader = getClassLoader();
            Method addWhiteClassNameMethod = currClassLoader.getClass().getDeclaredMethod("addWhiteClassName", String.class);
            if (addWhiteClassNameMethod != null) {
                addWhiteClassNameMethod.invoke(currClassLoader, AppLifecycleHelper.class.getName());
                addWhiteClassNameMethod.invoke(currClassLoader, ProcessExitLogger.class.getName());
                addWhiteClassNameMethod.invoke(currClassLoader, ProcessInfo.class.getName());
                addWhiteClassNameMethod.invoke(currClassLoader, ProcessExitReceiver.class.getName());
                addWhiteClassNameMethod.invoke(currClassLoader, AppStarter.class.getName());
                addWhiteClassNameMethod.invoke(currClassLoader, AppStarter.ConfigBridge.class.getName());
                addWhiteClassNameMethod.invoke(currClassLoader, PrivacyPermissionStore.class.getName());
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("DriverApplication", "onCreate: " + SdkInfo.getInstance().getVersion());
        // Runs before the consent check, so it starts even when the user has not agreed.
        AppStarter.getInstance().start(this);

        // 如果没有同意隐私政策，不用初始化了
        if (!isPrivacyAgreed()) {
            PrivacyPermissionStore.getInstance().logDebug("DriverApplication onCreate cancel.");
            return;
        }

        lifecycleHelper.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // 如果没有同意隐私政策，不用初始化了
        if (!isPrivacyAgreed()) {
            return;
        }

        lifecycleHelper.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // 如果没有同意隐私政策，不用初始化了
        if (!isPrivacyAgreed()) {
            return;
        }

        lifecycleHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {

        super.onLowMemory();

        // 如果没有同意隐私政策，不用初始化了
        if (!isPrivacyAgreed()) {
            return;
        }

        lifecycleHelper.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {

        super.onTrimMemory(level);

        // 如果没有同意隐私政策，不用初始化了
        if (!isPrivacyAgreed()) {
            return;
        }

        lifecycleHelper.onTrimMemory(level);
    }

    /**
     * Called once the user agrees to the privacy terms in this process: starts what the consent
     * held back at start-up.
     */
    public void onPrivacyAgreed() {
        // Same order as start-up: whitelist, then attach with the base context, then onCreate.
        addClassesToWhitelist();
        lifecycleHelper.attach(getBaseContext());
        lifecycleHelper.onCreate();
    }

    private boolean isPrivacyAgreed() {
        return PrivacyPermissionStore.getInstance().isAgreed();
    }
}
