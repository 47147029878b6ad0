package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.didi.onehybrid.FusionEngine;
import com.didi.sdk.tools.widgets.loading.KfLoadingDialog;
import com.peltelin.driver.util.ActivityLifecycleAdapter;

import java.util.WeakHashMap;

/**
 * Keeps what the web container is started with: the application and the app's services.
 */
public final class WebLoadingManager {

    private static final WebLoadingManager INSTANCE = new WebLoadingManager();

    private Application application;
    private WebServiceInitConfig config;
    private final WeakHashMap<Activity, Dialog> loadingDialogs = new WeakHashMap<>();

    private WebLoadingManager() {
    }

    public static WebLoadingManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, WebServiceInitConfig config) {
        this.application = application;
        this.config = config;
        FusionEngine.init(application);
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                onLoadFinished(activity);
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public WebServiceInitConfig getConfig() {
        return config;
    }

    /** Shows the loading dialog over the activity while its web page loads. */
    public void onLoadStart(Activity activity) {
        if (activity == null || activity.isFinishing() || loadingDialogs.containsKey(activity)) {
            return;
        }
        Dialog dialog = KfLoadingDialog.create(activity, "", true);
        loadingDialogs.put(activity, dialog);
        dialog.show();
    }

    /** Hides the activity's loading dialog once the page has loaded. */
    public void onLoadFinished(Activity activity) {
        Dialog dialog = activity != null ? loadingDialogs.remove(activity) : null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
