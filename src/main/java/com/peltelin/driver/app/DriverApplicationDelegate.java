/*
 * Wires the driver app's subsystems into the SDK as an AppLifecycleListener implementation,
 * declared through the ProcedureDeclaration annotation. onCreate starts them in a fixed order:
 * experiments, push, safety and config inline, then a task handed to Schedulers. Toast, dialog and
 * hybrid set-up run only when the start-up test is off. The message center is wired to three
 * handler fields, and smart calls get view, upload and notification callbacks. appContext, set
 * first in onCreate, is shared by message loading and notification opening. onTerminate and
 * onProcessExit act only in the main process, shutting down the connection or uploading offline
 * data.
 */
package com.peltelin.driver.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.ApiInitializer;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.EnvManager;
import com.didi.sdk.business.api.ProcessInfo;
import com.didi.sdk.business.api.AppLifecycleListener;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.ServiceCallbacks;
import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.api.TtsManager;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.api.connection.Connection;
import com.didi.sdk.business.api.serving.ServingConfig;
import com.didi.sdk.business.core.broadorder.api.BroadOrderManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.LocationReportImpl;
import com.didi.sdk.business.core.msg.api.MsgCenter;
import com.didi.sdk.business.core.msg.api.sdk.IBusinessFunction;
import com.didi.sdk.business.core.msg.api.sdk.ICardFactory;
import com.didi.sdk.business.core.msg.api.sdk.MsgViewHolder;
import com.didi.sdk.business.core.msg.api.sdk.MsgCenterConfig;
import com.didi.sdk.business.core.msg.api.sdk.IMsgData;
import com.didi.sdk.business.core.msg.msgbox.MsgBoxActivity;
import com.didi.sdk.business.core.smartcall.api.config.ICallIngInterface;
import com.didi.sdk.business.core.smartcall.api.config.ICreateSmartCallView;
import com.didi.sdk.business.core.smartcall.api.config.IOpenNotification;
import com.didi.sdk.business.core.smartcall.api.config.IUploadCallStatus;
import com.didi.sdk.business.core.smartcall.api.config.SmartCall;
import com.didi.sdk.business.core.smartcall.api.config.SmartCallConfig;
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayerFacade;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.widgets.graystyle.GreyStyleManager;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;
import com.didichuxing.gallery.GalleryInitHelper;
import com.didiglobal.verify.VerifyInitializer;
import com.peltelin.driver.R;
import com.peltelin.driver.app.abtest.AppStartABTest;
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper;
import com.peltelin.driver.app.third.broadorder.BroadOrderInitHelper;
import com.peltelin.driver.app.third.config.ConfigInitHelper;
import com.peltelin.driver.app.third.dialogmanager.DialogInitHelper;
import com.peltelin.driver.app.third.hybrid.HybridInitHelper;
import com.peltelin.driver.app.third.permission.PermissionInitHelper;
import com.peltelin.driver.app.third.push.PushInitHelper;
import com.peltelin.driver.app.third.safetygod.SafetyGodInitHelper;
import com.peltelin.driver.app.third.toast.ToastInitHelper;
import com.peltelin.driver.app.third.trace.TraceInitHelper;
import com.peltelin.driver.app.third.upgrade.UpgradeInitHelper;
import com.peltelin.driver.dynamic.KfDynamicHelper;
import com.peltelin.driver.other.power.PowerOptimizationManager;
import com.peltelin.driver.gray.GrayWhitePages;
import com.peltelin.driver.gray.net.DriverGreyStyleFlagRequest;
import com.peltelin.driver.gray.whitelist.GrayWhiteFlagRequest;
import com.peltelin.driver.msg_new.HHCardFactory;
import com.peltelin.driver.msg_new.request.MessageBoxLoader;
import com.peltelin.driver.order_serving.StatusBroadcaster;
import com.peltelin.driver.other.experiment.ExperimentManager;
import com.peltelin.driver.smartcall.CallIngLayout;
import com.peltelin.driver.smartcall.SmartCallingBiz;
import com.peltelin.driver.util.ActivityLifecycleAdapter;
import com.peltelin.driver.util.DriverInitUtil;
import com.peltelin.driver.util.DriverUtil;
import com.peltelin.driver.util.NavBackViewHelper;

import org.json.JSONObject;

@ProcedureDeclaration(AppLifecycleListener.class)
public class DriverApplicationDelegate extends AbstractApplicationLifecycleListener {

    /**
     * Log tag for the start-up path messages written in onCreate.
     */
    private static final String TAG = DriverApplicationDelegate.class.getSimpleName();
    /**
     * JSON key read by onOnlineStateChanged; a missing or non-numeric value falls back to 0
     * through optInt.
     */
    private static final String EVENT_TYPE = "event_type";
    /**
     * Null until onCreate runs, so sendMsgRequest and the smart call openNotification callback
     * depend on onCreate having been called first.
     */
    private Context appContext;

    // The background TTS is played only once per process
    private static boolean shouldPlayBackgroundTts = true;

    /**
     * Supplies the nav-back layout and its text view only for viewMode 1; every other mode gets -1
     * and null.
     */
    private NavBackViewHelper.ViewProvider navBackProvider = new NavBackViewHelper.ViewProvider() {
        @Override
        public int getLayoutId(int viewMode) {
            if (viewMode == 1) {
                return R.layout.hh_main_view_nav_back_layout;
            }
            return -1;
        }

        @Override
        public TextView findTextView(int viewMode, View navBackView) {
            if (viewMode == 1) {
                return navBackView.findViewById(R.id.nav_back_tv);
            }
            return null;
        }
    };

    /**
     * Each card request goes through createMsgCard, which builds a fresh HHCardFactory per call.
     */
    private final ICardFactory msgCardFactory = (parent, type, viewHolderCallBack) -> createMsgCard(parent, type, viewHolderCallBack);

    /**
     * Forwards the message center's paging arguments (type, last id, page size) unchanged to
     * sendMsgRequest.
     */
    private final IMsgData netRequestHandler = (msgType, lastMsgId, pageSize, callback) -> sendMsgRequest(msgType, lastMsgId, pageSize, callback);

    /**
     * Lets the message center read online and order state and show toasts or play audio through
     * the app's own services; installed by setupMessageCenter.
     */
    private final IBusinessFunction businessFunction = new IBusinessFunction() {
        @Override
        public boolean isOnline() {
            return OnlineStateBusinessService.getInstance().isOnline();
        }

        @Override
        public boolean isOrderActive() {
            // False when there is no current order; the order is fetched twice, once for the null
            // check and once for isActive.
            return UserSession.getInstance().getCurrentOrder() != null && UserSession.getInstance().getCurrentOrder().isActive();
        }

        @Override
        public void onOnlineStateChanged(JSONObject jsonObject) {
            // For example, {"event_type": 1} becomes fromCode(1), while an object without the key
            // becomes fromCode(0).
            OnlineStateBusinessService.getInstance().setOnlineState(OnlineStateBusinessServiceProvider.OnlineState.fromCode(jsonObject.optInt(EVENT_TYPE, 0)));
        }

        @Override
        public void showNotification(String content, Integer type, String logoUrl, String detailInfo) {
            ToastServiceProvider.getInstance().show(content, type, null, logoUrl, detailInfo);
        }

        @Override
        public void playAudio(String url, String audioName, Integer priority, String extra) {
            AudioPlayerFacade.getInstance().playLocal(url, audioName, priority, extra);
        }
    };

    @Override
    public void onCreate(ProcessInfo processInfo) {
        final Application application = processInfo.getApplication();
        appContext = application;

        ExperimentManager.getInstance().init();
        PushInitHelper.init(application);
        SafetyGodInitHelper.init(application);
        ConfigInitHelper.init(application);

        // The steps inside are handed to Schedulers rather than run inline, so code later in
        // onCreate should not count on their having finished.
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                initNavBackView(application);
                initUtil();
                // The TTS listener is never registered on first launch, so the background TTS
                // cannot play on that launch.
                if (!DriverUtil.isFirstLaunch()) {
                    registerTtsListener(application);
                }
                TraceInitHelper.init(application);
                CityInfo.getInstance().init();
                AccountManager.getInstance().getUserSession().setListener((ServiceCallbacks.Callback.Listener) null);
            }
        });

        // Toast and dialog set-up happen here only when AppStartABTest.isNewTest() is false;
        // otherwise onCreate skips them.
        if (!AppStartABTest.isNewTest()) {
            BusinessLogger.getInstance().info(TAG, "old app onCreate toast and dialog run");
            ToastInitHelper.init(application);
            DialogInitHelper.init(application);
        }

        BroadOrderInitHelper.init(application);

        // Reporting is stopped at start-up and restarted by the callback from
        // registerActivityCallbacks when an allowed activity resumes.
        LocationReportImpl.getInstance().stop();

        AudioRecorderInitHelper.init(application, true);
        BaseRawActivity.setMode(2);

        // 注册Activity生命周期回调
        registerActivityCallbacks(application);

        UpgradeInitHelper.init(application);
        ApiInitializer.getInstance().init(processInfo.getApplication());
        // Same test gate as the toast and dialog set-up above.
        if (!AppStartABTest.isNewTest()) {
            BusinessLogger.getInstance().info(TAG, "old app onCreate hybrid run");
            HybridInitHelper.init(application);
        }

        StatusBroadcaster.register(application);

        GalleryInitHelper.init(processInfo.getApplication());
        KfDynamicHelper.INSTANCE.init(application);
        PowerOptimizationManager.getInstance().start();

        // 消息中心初始化
        setupMessageCenter();

        // Copies the request environment into EnvManager so both report the same environment.
        EnvManager.getInstance().setEnv(RequestEnvService.getInstance().getEnv());

        // Verify
        VerifyInitializer.init(application);

        PermissionInitHelper.init(application);

        // grey
        GreyStyleManager.init(application, new DriverGreyStyleFlagRequest(), new GrayWhiteFlagRequest(), GrayWhitePages.getWhitePages());

        // The notification callback picks the message box by MsgCenter.isEnabled(): the SDK box
        // opened with appContext, or the app's older box with no arguments.
        SmartCall.getInstance().initialize(new SmartCallConfig.Builder()
                .createSmartCallView(new ICreateSmartCallView() {
                    @Override
                    public ICallIngInterface createSmartCallView(SecurityCallEntity callEntity) {
                        // Call views are built with the application context, not an activity.
                        return new CallIngLayout(application, null, 0, callEntity);
                    }
                })
                .uploadCallStatus(new IUploadCallStatus() {
                    @Override
                    public void upload(String clientTraceId, Integer source, Integer errno, String errmsg) {
                        SmartCallingBiz.uploadCallStatus(clientTraceId, source, errno, errmsg, null);
                    }
                })
                .openNotification(new IOpenNotification() {
                    @Override
                    public void openNotification() {
                        if (MsgCenter.getInstance().isEnabled()) {
                            BusinessLogger.getInstance().info("消息中心新版本-openNotification");
                            MsgBoxActivity.start(appContext);
                        } else {
                            BusinessLogger.getInstance().info("消息中心老版本-openNotification");
                            // Fully qualified to tell it apart from the imported MsgBoxActivity of
                            // the same simple name.
                            com.peltelin.driver.msg.msgbox.MsgBoxActivity.start();
                        }
                    }
                })
                .build());
    }

    /**
     * isNewVersion is read from MsgCenter and passed back in its own config; the three handler
     * fields are already set at construction, so this call's place in onCreate does not affect
     * them.
     */
    private void setupMessageCenter() {
        MsgCenter.getInstance().setServiceName(new MsgCenterConfig.Builder()
                .businessFunction(businessFunction)
                .msgData(netRequestHandler)
                .cardFactory(msgCardFactory)
                .isNewVersion(MsgCenter.getInstance().isNewVersion())
                .build());
    }

    /**
     * Uses appContext, so this must not run before onCreate sets it.
     */
    private void sendMsgRequest(int msgType, int lastMsgId, int pageSize, ResponseCallback innerCallback) {
        MessageBoxLoader.loadMessageBox(appContext, msgType, lastMsgId, pageSize, innerCallback);
    }


    private static MsgViewHolder createMsgCard(ViewGroup parent, int type, ICardFactory.ViewHolderCallBack holderCallBack) {
        return new HHCardFactory().createCard(parent, type, holderCallBack);
    }

    /**
     * super runs first; the connection is shut down only for the main process.
     */
    @Override
    public void onTerminate(ProcessInfo processInfo) {
        super.onTerminate(processInfo);
        if (processInfo.isMainProcess()) {
            Connection.getInstance().shutdown();
        }
    }

    /**
     * Offline upload runs only in the main process and only when ServingConfig enables it.
     */
    @Override
    public void onProcessExit(ProcessInfo processInfo) {
        super.onProcessExit(processInfo);
        if (processInfo.isMainProcess()) {
            if (ServingConfig.getInstance().isOfflineUploadEnabled()) {
                BusinessLogger.getInstance().info("DriverApplicationDelegate", "onProcessExit -> start offline upload");
                Connection.getInstance().uploadOffline(true);
            }
        }
    }

    private void initUtil() {
        DriverInitUtil.init();
    }

    private void initNavBackView(Application application) {
        NavBackViewHelper.getInstance().init(application, navBackProvider);
    }

    /**
     * The listener keeps the given context and calls playBackgroundTts on every TTS init callback.
     */
    private void registerTtsListener(final Context context) {
        TtsManager.getInstance().register(new TtsManager.TtsListener() {
            @Override
            public void onTtsInit(int state) {
                playBackgroundTts(context, state);
            }
        });
    }

    /**
     * Returns early unless TTS is ready, the flag is still set and the driver is online. The flag
     * is cleared before showing, so a second ready callback returns. If the driver is offline at
     * the first ready callback, the flag stays set and a later one can still play.
     */
    private static void playBackgroundTts(Context context, int state) {
        if (state != TtsManager.STATE_READY
                || !shouldPlayBackgroundTts
                || !OnlineStateBusinessService.getInstance().isOnline()) {
            return;
        }

        shouldPlayBackgroundTts = false;
        // The string resource is formatted with the greeting name from AppInfo.
        String content = context.getResources().getString(R.string.hh_main_background_tts_for_android_q, AppInfo.getGreetingName());
        ToastServiceProvider.getInstance().show(content, ToastServiceProvider.PRIORITY_LOW);
    }

    /**
     * On each resume of an activity that BroadOrderManager allows, location reporting is started
     * again after the stop in onCreate.
     */
    private void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                if (BroadOrderManager.getInstance().isAllowedIn(activity)) {
                    LocationReportImpl.getInstance().start();
                }
            }
        });
    }
}
