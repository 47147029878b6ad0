/*
 * Acts as the app-wide Application lifecycle hook. It picks one of two startup sequences by
 * AppStartABTest.isNewTest(), and within each it branches on main process versus the recorder
 * process. Every lifecycle event it receives is forwarded to the AppLifecycleListener
 * implementations found through ServiceLoaders. Each listener call is wrapped so that one throwing
 * listener is logged and the rest still run. The same object is also registered for Activity
 * callbacks, where it clears drawables from destroyed screens. It is installed as the process-wide
 * uncaught-exception handler, which logs a short crash header and then hands the crash to the
 * handler that existed before.
 */
package com.peltelin.driver.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.didi.dynamic.manager.DynamicManager;
import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.AppInfoHolder;
import com.didi.sdk.business.api.AppLifecycleListener;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.ProcessInfo;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.constant.ConstantHolder;
import com.didi.sdk.constant.ConstantListener;
import com.didi.sdk.foundation.swarm.Activator;
import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didi.sdk.onehotpatch.downloader.HotPatchDownloadListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.didichuxing.omega.sdk.feedback.FeedbackActivator;
import com.didichuxing.omega.sdk.feedback.FeedbackConfig;
import com.didichuxing.security.safecollector.SafeCollector;
import com.didichuxing.swarm.launcher.SwarmFramework;
import com.peltelin.driver.app.third.apollo.ApolloInitHelper;
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper;
import com.peltelin.driver.app.third.log.LogInitHelper;
import com.peltelin.driver.app.third.map.MapInitHelper;
import com.peltelin.driver.app.third.net.NetInitHelper;
import com.peltelin.driver.app.third.track.TrackInitHelper;
import com.peltelin.driver.app.third.prism.PrismInitHelper;
import com.peltelin.driver.app.third.trace.TraceInitHelper;
import com.peltelin.driver.app.third.location.LocationInitHelper;
import com.peltelin.driver.app.third.pay.PayInitHelper;
import com.peltelin.driver.app.abtest.AppStartABTest;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.peltelin.driver.module.ModuleInitHelper;
import com.peltelin.driver.util.DriverUtils;

import java.util.Stack;

/**
 * Combines three roles in one instance: the SDK lifecycle listener, Activity callbacks (registered
 * from onCreate) and the default uncaught-exception handler (installed by the constructor).
 */
public final class DriverApplicationLifecycleListener extends AbstractApplicationLifecycleListener implements Application.ActivityLifecycleCallbacks, Thread.UncaughtExceptionHandler {

    /**
     * Listener implementations discovered through ServiceLoaders; every dispatch method below
     * iterates this same collection in its iteration order.
     */
    private static final ServiceLoaders<AppLifecycleListener> listeners = ServiceLoaders.load(AppLifecycleListener.class);
    /**
     * Captured during class initialisation, which runs before the constructor replaces the default
     * handler. It therefore holds the earlier handler, never this instance, so delegating to it
     * cannot loop back here.
     */
    private static final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private final static String logTag = DriverApplicationLifecycleListener.class.getSimpleName();

    /**
     * Installing the handler here means crashes are caught from construction onward, before
     * onCreate has initialised anything.
     */
    public DriverApplicationLifecycleListener() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Walks the destroyed Activity's content view tree and detaches backgrounds and image
     * drawables. This lets drawables and bitmaps stop referencing the dead views.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        View viewParent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (viewParent == null) {
            return;
        }
        // An explicit stack gives a depth-first walk without recursion, so deeply nested layouts
        // cannot overflow the call stack. Each view is popped once, its own drawables are cleared,
        // and only then are its children pushed.
        Stack<View> stack = new Stack<>();
        stack.push(viewParent);
        while (!stack.isEmpty()) {
            View view = stack.pop();
            Drawable background = view.getBackground();
            if (background != null) {
                // Nulling the callback breaks the drawable's back-reference to the view before the
                // view drops the drawable.
                background.setCallback(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(null);
                } else {
                    view.setBackgroundDrawable(null);
                }
            }

            // ImageViews get all three clearing calls. A failure in any of them is logged and the
            // walk continues with the next view, so one bad view does not stop cleanup of the
            // rest.
            if (view instanceof ImageView) {
                try {
                    ((ImageView) view).setImageBitmap(null);
                    ((ImageView) view).setImageDrawable(null);
                    ((ImageView) view).setImageResource(0);
                } catch (Throwable e) {
                    BusinessLogger.getInstance().e("", e);
                }
            } else if (view instanceof ViewGroup) {
                // Children are read by index at push time, so the order of later pops is the
                // reverse of child order.
                ViewGroup vg = (ViewGroup) view;
                int childCount = vg.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    stack.push(vg.getChildAt(i));
                }
            }
        }
    }

    /**
     * Forwards attachBaseContext to each discovered listener; a throwing listener only produces a
     * log line with its stack trace.
     */
    @Override
    public void onAttachBaseContext(ProcessInfo context, Context base) {
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onAttachBaseContext(context, base);
            } catch (Throwable e) {
                BusinessLogger.getInstance().e(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * In the old sequence, privacy setup, Activity callbacks and the AsyncTask warm-up run in
     * every process. After that, only the main process and the recorder process get further
     * initialisation. The new sequence does nothing in processes that are neither.
     */
    @Override
    public void onCreate(ProcessInfo context) {
        // AB test 老系统与新系统的切换
        if (!AppStartABTest.isNewTest()) {
            //用户隐私
            initPrivacy(context);
            registerLifecycleCallbacks(context);
            warmUpAsyncTask(context);
            if (!context.isMainProcess()) {
                ActivityManager.RunningAppProcessInfo processInfo = context.getRunningProcessInfo();
                // The recorder process gets a reduced set: SafeCollector, trace, log, Apollo,
                // track, the audio recorder (passed false) and Glide/feedback. It then returns
                // before the main-process steps; other non-main processes return here with only
                // the common steps done.
                if (processInfo != null && processInfo.processName != null && processInfo.processName.endsWith(":didi_recorder")) {
                    initSafeCollector(context);
                    TraceInitHelper.init(context.getApplication());
                    LogInitHelper.init(context.getApplication());
                    ApolloInitHelper.init(context.getApplication());
                    TrackInitHelper.init(context.getApplication());
                    AudioRecorderInitHelper.init(context.getApplication(), false);
                    initGlideAndFeedbackAsync(context);
                }
                BusinessLogger.getInstance().i(logTag, "old app onCreate - not main process");
                return;
            }
            // Base modules come before business modules, and both come before listener onCreate
            // dispatch, so listeners run against already-initialised helpers.
            initBaseModules(context);
            //业务组件的初始化
            initBusinessModules(context);
            for (AppLifecycleListener listener : listeners) {
                try {
                    listener.onCreate(context);
                } catch (Throwable e) {
                    BusinessLogger.getInstance().e("DriverApplicationDispatcher", "DriverApplicationLifecycleListener分发onCreate异常", e);
                }
            }
            // Hot patch setup runs last. An empty commit id throws from here after every listener
            // has already received onCreate.
            initHotPatch(context);
            BusinessLogger.getInstance().i(logTag, "old app onCreate - main process");
        } else {
            // The new sequence uses the isRecorderProcess helper instead of an inline process-name
            // check. The startup event is recorded for every process, whichever branch ran.
            if (context.isMainProcess()) {
                initNewAppMainProcess(context);
            } else if (isRecorderProcess(context)) {
                initNewAppRecorder(context);
            }
            BusinessLogger.getInstance().i(logTag, "new app onCreate");
            AppInfoHolder.getInstance().recordEvent("hh_new_app_start_bt");
        }
    }

    /**
     * Privacy protocol setup and Prism setup, run only in the old sequence and before anything
     * else in onCreate.
     */
    private static void initPrivacy(ProcessInfo context) {
        PrivacyProtocolManager.INSTANCE.init(context.getApplication());
        PrismInitHelper.init(context.getApplication());
    }

    /**
     * Apollo goes first, then trace and log, then SafeCollector, track, the queued Glide/feedback
     * job and finally Swarm.
     */
    private void initBaseModules(ProcessInfo context) {
        ApolloInitHelper.init(context.getApplication());
        TraceInitHelper.init(context.getApplication());
        LogInitHelper.init(context.getApplication());
        initSafeCollector(context);
        TrackInitHelper.init(context.getApplication());
        initGlideAndFeedbackAsync(context);
        initSwarm(context);
    }

    /** The business ids that the app's cache names start with ("framework-..."), as AbstractCacheStore checks. */
    private static final ConstantListener BUSINESS_IDS = () -> new String[]{"framework"};

    /**
     * Network and payment first, then the business-id constant listener, then Glide and map setup
     * queued together so map init follows Glide in the same job, then location, DriverUtils and
     * module init.
     */
    private static void initBusinessModules(ProcessInfo context) {
        NetInitHelper.init(context.getApplication());
        PayInitHelper.init(context.getApplication());
        ConstantHolder.getInstance().setConstantListener(BUSINESS_IDS);
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                Glide.get(context.getApplication());
                MapInitHelper.init(context.getApplication());
            }
        });
        LocationInitHelper.init(context.getApplication());
        DriverUtils.init();
        ModuleInitHelper.Companion.init(context.getApplication());
    }

    /**
     * Main-process startup for the new sequence. Unlike the old path it registers callbacks and
     * warms AsyncTask only here, not in the recorder or other processes.
     */
    private void initNewAppMainProcess(ProcessInfo context) {
        registerLifecycleCallbacks(context);
        warmUpAsyncTask(context);
        initCommonModules(context);
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onCreate(context);
            } catch (Throwable e) {
                BusinessLogger.getInstance().e("DriverApplicationDispatcher", "DriverApplicationLifecycleListener分发onCreate异常", e);
            }
        }
        initHotPatch(context);
    }

    /**
     * Same recorder steps as the old path, in the same order.
     */
    private void initNewAppRecorder(ProcessInfo context) {
        initSafeCollector(context);
        TraceInitHelper.init(context.getApplication());
        LogInitHelper.init(context.getApplication());
        ApolloInitHelper.init(context.getApplication());
        TrackInitHelper.init(context.getApplication());
        AudioRecorderInitHelper.init(context.getApplication(), false);
        initGlideAndFeedbackAsync(context);
    }

    /**
     * Matches on the process-name suffix. A missing process record or a null name counts as not
     * the recorder process.
     */
    private boolean isRecorderProcess(ProcessInfo context) {
        ActivityManager.RunningAppProcessInfo processInfo = context.getRunningProcessInfo();
        if (processInfo != null && processInfo.processName != null) {
            return processInfo.processName.endsWith(":didi_recorder");
        }
        return false;
    }

    /**
     * Configures and starts DynamicManager with the app key, user and city details, and a version
     * tag derived from the build commit id.
     */
    private void initHotPatch(ProcessInfo context) {
        String pkgCommitId = BuildInfo.getCommitId();
        // A missing commit id is treated as a build error and aborts startup with a
        // RuntimeException, instead of registering patches under an unusable tag.
        if (TextUtils.isEmpty(pkgCommitId)) {
            throw new RuntimeException("未获取到安装包代码Git-CommitId");
        }
        String versionName = AppConfig.getInstance().getVersionName();
        String versionCode = AppConfig.getInstance().getVersionCode();
        // The commit id is reduced to a non-negative int for the version tag. For example, a hash
        // of -12345 becomes 12345, and with versionName 6.1.0 the tag passed below is 6.1.0_12345.
        int pkgCommitIdCode = Math.abs(pkgCommitId.hashCode());
        Log.e("hpdebug", "versionName = " + versionName + ", versionCode = " + versionCode + ", pkgCommitId = " + pkgCommitId + ", pkgCommitIdCode = " + pkgCommitIdCode);
        DynamicManager.init(PatchManager.getHost(context.getApplication()));
        DynamicManager dynamicManager = DynamicManager.getInstance(context.getApplication());
        // The ABI string has every occurrence of 64 removed, so for example arm64-v8a becomes
        // arm-v8a.
        dynamicManager.configure(PatchManager.getAppKey(context.getApplication()),
                UserSession.getInstance().getUid(),
                CityInfo.getInstance().getCityId(),
                CityInfo.getInstance().getCityName(),
                CityInfo.getInstance().getCityCode(),
                "",
                AppConfig.getInstance().getVersionName() + "_" + pkgCommitIdCode,
                BuildInfo.getAbi().replace("64", ""));
        // The download listener is registered before start() so that events produced once the
        // manager is running can reach it.
        dynamicManager.registerListener(1, new HotPatchDownloadListener(context.getApplication()));
        dynamicManager.start();
    }

    /**
     * Forwards configuration changes to each listener, logging and skipping any that throws.
     */
    @Override
    public void onConfigurationChanged(ProcessInfo context, Configuration newConfig) {
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onConfigurationChanged(context, newConfig);
            } catch (Throwable e) {
                BusinessLogger.getInstance().e("DriverApplicationDispatcher", "DriverApplicationLifecycleListener分发onConfigurationChanged异常", e);

            }
        }
    }

    /**
     * Forwards low-memory notifications to each listener with the same per-listener isolation.
     */
    @Override
    public void onLowMemory(ProcessInfo context) {
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onLowMemory(context);
            } catch (Throwable e) {
                BusinessLogger.getInstance().e("DriverApplicationDispatcher", "DriverApplicationLifecycleListener分发onLowMemory异常", e);
            }
        }
    }

    /**
     * Forwards the trim level unchanged to every listener.
     */
    @Override
    public void onTrimMemory(ProcessInfo context, int level) {
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onTrimMemory(context, level);
            } catch (Throwable e) {
                BusinessLogger.getInstance().e("DriverApplicationDispatcher", "DriverApplicationLifecycleListener分发onTrimMemory异常", e);
            }
        }
    }

    /**
     * Forwards termination to each listener, logging any failure.
     */
    @Override
    public void onTerminate(ProcessInfo context) {
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onTerminate(context);
            } catch (Throwable e) {
                BusinessLogger.getInstance().e("DriverApplicationDispatcher", "DriverApplicationLifecycleListener分发onTrimMemory异常", e);
            }
        }
    }

    /**
     * Forwards process exit to each listener, logging any failure.
     */
    @Override
    public void onProcessExit(ProcessInfo context) {
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onProcessExit(context);
            } catch (Throwable e) {
                BusinessLogger.getInstance().e("DriverApplicationDispatcher", "DriverApplicationLifecycleListener分发onProcessExit异常", e);
            }
        }
    }

    /**
     * If the logging-and-delegation step itself throws, the crash still reaches the earlier
     * handler. When there is no earlier handler, nothing further happens in this catch.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            handleUncaughtException(t, e);
        } catch (Throwable throwable) {
            if (null != defaultHandler) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }

    /**
     * Registers this instance so onActivityDestroyed cleanup runs for every Activity of the
     * application.
     */
    private void registerLifecycleCallbacks(ProcessInfo context) {
        context.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * Executing an AsyncTask here makes the class initialise on the thread running onCreate. On
     * these older API levels AsyncTask binds its result handler to the looper of the thread that
     * first loads it.
     */
    private static void warmUpAsyncTask(ProcessInfo context) {
        // Runs an empty AsyncTask on API levels below 22
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Main-process module set for the new sequence. It includes privacy, Apollo, SafeCollector,
     * Glide/feedback, Swarm, payment, constants, map, location, DriverUtils and modules, and runs
     * Prism last. Trace, log, track and network helpers are not called here.
     */
    private static void initCommonModules(ProcessInfo context) {
        PrivacyProtocolManager.INSTANCE.init(context.getApplication());
        ApolloInitHelper.init(context.getApplication());
        initSafeCollector(context);
        initGlideAndFeedbackAsync(context);
        initSwarm(context);
        PayInitHelper.init(context.getApplication());
        ConstantHolder.getInstance().setConstantListener(BUSINESS_IDS);
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                Glide.get(context.getApplication());
                MapInitHelper.init(context.getApplication());
            }
        });
        LocationInitHelper.init(context.getApplication());
        DriverUtils.init();
        ModuleInitHelper.Companion.init(context.getApplication());
        PrismInitHelper.init(context.getApplication());
    }

    /**
     * Glide and feedback setup is passed to Schedulers.executeSequencely rather than run inline in
     * onCreate.
     */
    private static void initGlideAndFeedbackAsync(ProcessInfo context) {
        Schedulers.executeSequencely(() -> {
            initGlideAndFeedback(context);
        });
    }

    /**
     * Glide is initialised unconditionally. Feedback starts only when AppConfig enables it.
     */
    private static void initGlideAndFeedback(ProcessInfo context) {
        Glide.get(context.getApplication());
        if (AppConfig.getInstance().isFeedbackEnabled()) {
            initFeedback(context.getApplication());
        }
    }

    /**
     * Both suppliers are set before FeedbackActivator.start, so the feedback module can read them
     * from its first use.
     */
    private static void initFeedback(Application app) {
        FeedbackConfig.setGetBusinessId(() -> {
            return getBusinessId();
        });
        FeedbackConfig.setGetLanguage(() -> {
            return getLanguage();
        });
        FeedbackActivator.start(app);
    }

    /**
     * Shared by every startup path that needs SafeCollector.
     */
    private static void initSafeCollector(ProcessInfo context) {
        SafeCollector.init(context.getApplication());
    }

    /**
     * Builds a header from the current thread name, package name, exception class and message; a
     * null message appears as the text null. Without an earlier handler the process kills itself;
     * otherwise the earlier handler decides.
     */
    private void handleUncaughtException(Thread t, Throwable e) {
        StringBuffer stringBuffer = new StringBuffer()
                .append("FATAL EXCEPTION:").append(Thread.currentThread().getName()).append("\r\n")
                .append("Process: ").append(AppContextProvider.getContext().getPackageName()).append("\r\n")
                .append(e.getClass().getName()).append("\r\n")
                .append(e.getMessage()).append("\r\n");
        BusinessLogger.getInstance().d("log", stringBuffer.toString());
        if (null == defaultHandler) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * Starts Swarm with every bundle name listed in Activator.names, copied into an array of
     * exactly that size.
     */
    private static void initSwarm(ProcessInfo context) {
        SwarmFramework.getInstance().start(context.getApplication(), new Activator(context),
                Activator.names.toArray(new String[Activator.names.size()]));
    }

    /**
     * The feedback language is fixed to zh-CN, not taken from the device locale.
     */
    private static String getLanguage() {
        return "zh-CN";
    }

    /**
     * The value supplied to feedback as the business id is the current session token, read fresh
     * on each call.
     */
    private static String getBusinessId() {
        return UserSession.getInstance().getToken();
    }
}
