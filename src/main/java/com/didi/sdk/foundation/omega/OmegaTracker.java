/*
 * Wires the host app's user, city, device and app facts into the MAS quality SDK and the Omega
 * tracking SDK, then forwards tracking calls to Omega. init stores the AppInfoProvider and then
 * runs setupMas, which registers value suppliers and Apollo observers. It then runs initOmega,
 * which sets Omega's global values and starts it. Each track call is queued on
 * Schedulers.executeSequencely, and the queued task first offers the provider's OmegaInterceptor a
 * chance to drop it before calling OmegaSDK. MAS launches once the Apollo callbacks find the
 * "mas_quality" toggle open, and a flag stops repeat launches. An OAID reported to the observer is
 * preferred over the one read from Omega.
 */
package com.didi.sdk.foundation.omega;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.AbTestManager;
import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.DeviceInfoApi;
import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.ApolloLaunchObserver;
import com.didichuxing.apollo.sdk.observer.ApolloReadyObserver;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;
import com.didichuxing.swarm.launcher.capability.TimestampProvider;
import com.didichuxing.swarm.launcher.SwarmFramework;

import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Tracking service built on the Omega and MAS SDKs.
 */
public abstract class OmegaTracker implements MapServiceCallbacks, OmegaConfig.IOaidObserver {

    /**
     * Set in init before the MAS and Omega setup that reads it through getAppInfoProvider; the
     * queued track tasks allow it to be null and then skip the interceptor.
     */
    private AppInfoProvider appInfoProvider;

    /**
     * Becomes true on the first launch in launchMas, so a later Apollo callback that also finds
     * the toggle open does not launch MAS again.
     */
    private boolean masLaunched = false;

    /**
     * Sentinel kept until oaidSuccess stores a reported value; getOaidOrDefault compares against
     * this exact text.
     */
    private String oaid = "oaid_unset";

    @Override
    public void init(AppInfoProvider appInfoProvider) {
        // Stored first because both setup steps below read it; MAS is configured before Omega is
        // initialised.
        this.appInfoProvider = appInfoProvider;
        setupMas(appInfoProvider.getApplication());
        initOmega(appInfoProvider.getApplication());
    }

    private static String getUid() {
        return UserSession.getInstance().getUid();
    }

    protected void setupMas(Application app) {
        // Suppliers are passed as method references, so the user, city and device values are read
        // each time MAS calls them, not captured once here.
        MASSDK.setGetUid(OmegaTracker::getUid);
        MASSDK.setGetPhone(OmegaTracker::getPhone);
        MASSDK.setGetCityId(OmegaTracker::getCityId);
        MASSDK.setGetChannel(OmegaTracker::getChannel);
        // getUiCid is bound to this instance because it reads the stored provider; the other
        // suppliers are static.
        MASSDK.setGetUiCid(this::getUiCid);
        MASSDK.setGetDidiDeviceId(OmegaTracker::getDidiDeviceId);

        MASSDK.setOmegaSDKVersion(OmegaConfig.SDK_VERSION);
        MASSDK.setUploadHost(getAppInfoProvider().getMasUploadHost());

        // Turns on MAS reporting and sends MAS's own errors to the business logger under the "MAS"
        // tag.
        com.didichuxing.mas.sdk.quality.report.ReportSettings.enabled = true;
        com.didichuxing.mas.sdk.quality.report.ReportErrorLogger.errorCallback = OmegaTracker::logMasError;

        // getTimeOffset reads getTimeInfo() with no null check of its own, so this check decides
        // whether MAS receives that supplier at all.
        if (AccountManager.getInstance().getTimeInfo() != null) {
            MASSDK.setGetTimeOffset(OmegaTracker::getTimeOffset);
        }

        // Any exception from the hot-patch probe is swallowed, so setup still goes on to register
        // the Apollo observers.
        try {
            setupHotpatch();
        } catch (Exception e) {
            // ignore
        }

        // The casts pick which observer interface each lambda implements. Both stages call
        // launchMas, and the first call that finds the toggle open launches MAS.
        ApolloSdk.addObserver((ApolloLaunchObserver) () -> onApolloLaunch(app));
        ApolloSdk.addObserver((ApolloReadyObserver) () -> onApolloReady(app));
    }

    private static String getPhone() {
        return UserSession.getInstance().getPhone();
    }

    private static int getCityId() {
        // A city id that is missing or not numeric becomes 0 through toInt.
        return toInt(CityInfo.getInstance().getCityId());
    }

    /** City ids are kept as text; one that is not a number counts as none (0). */
    private static int toInt(String cityId) {
        // Integer.parseInt throws NumberFormatException for null and for empty text too. For
        // example, "12" gives 12, while "abc", "" and null all give 0.
        try {
            return Integer.parseInt(cityId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The host's device and build facts, found through the service loader. */
    private static DeviceInfoApi deviceInfo() {
        // Looked up at each use; this class keeps no reference to the result.
        return ServiceLoaders.load(DeviceInfoApi.class).get();
    }

    private static String getChannel() {
        return deviceInfo().getChannel();
    }

    private String getUiCid() {
        // With no AppInfo the value starts as "", and an empty UI cid falls back to the session
        // uid.
        AppInfoProvider.AppInfo appInfo = getAppInfoProvider().getAppInfo();
        String uiCid = (appInfo != null) ? appInfo.getUiCid() : "";
        if (TextUtil.isEmpty(uiCid)) {
            uiCid = UserSession.getInstance().getUid();
        }
        return uiCid;
    }

    private static String getDidiDeviceId() {
        return deviceInfo().getDeviceId();
    }

    private static void logMasError(int type, String msg, Throwable e) {
        BusinessLogger.getInstance().error("MAS", msg, e);
    }

    private static long getTimeOffset() {
        // Converts seconds to milliseconds, so an offset of 3 gives 3000. The long literal makes
        // the product a long.
        return AccountManager.getInstance().getTimeInfo().getTimeOffsetSeconds() * 1000L;
    }

    private void onApolloLaunch(Application app) {
        launchMas(app);
    }

    private void onApolloReady(Application app) {
        launchMas(app);
    }

    protected void launchMas(Application app) {
        // MAS is launched only when the toggle allows it and no earlier call has launched it. The
        // flag is set before MAS.launch runs.
        IToggle toggle = AbTestManager.getInstance().getToggle("mas_quality");
        if (!masLaunched && toggle.allow()) {
            masLaunched = true;
            MASSDK.launch(app);
        }
    }

    protected void setupHotpatch() {
        boolean hasPatchLib;
        try {
            // Probes for the hot-patch framework by name. If the class is absent, the exception is
            // caught and no hot-patch version supplier is registered, so getHotpatchVersion is
            // never handed to MAS.
            Class.forName("com.didichuxing.swarm.launcher.SwarmFramework");
            hasPatchLib = true;
        } catch (Exception e) {
            hasPatchLib = false;
        }

        if (hasPatchLib) {
            MASSDK.setGetHotpatchVersion(OmegaTracker::getHotpatchVersion);
        }
    }

    private static long getHotpatchVersion() {
        // Walks from the framework to the bundle context, then the service reference, then the
        // TimestampProvider. A null at any step returns the -1 fallback.
        BundleContext bundleContext = SwarmFramework.getInstance().getFramework().getBundleContext();
        if (bundleContext != null) {
            ServiceReference<TimestampProvider> reference = bundleContext.getServiceReference(TimestampProvider.class);
            if (reference != null) {
                TimestampProvider timestampProvider = bundleContext.getService(reference);
                if (timestampProvider != null) {
                    return timestampProvider.getTimestamp();
                }
            }
        }
        return -1;
    }

    /**
     * Called back by Omega through the observer set in initOmega. The stored value replaces the
     * sentinel, and from then on getOaidOrDefault returns it.
     */
    @Override
    public void oaidSuccess(String oaId) {
        BusinessLogger.getInstance().info("TrackService", "oaidSuccess: "+oaId);
        this.oaid = oaId;
    }

    /**
     * Init omega
     *
     * @param context context
     */
    protected void initOmega(Context context) {
        // Registered before OmegaSDK.init at the end of this method, so the observer is in place
        // when Omega starts.
        OmegaSDK.setOaidObserver(this);
        // 如果有appName，设置给omega
        AppInfoProvider.AppInfo appInfo = getAppInfoProvider().getAppInfo();
        // Each of the three values is passed on only when non-empty. The display name becomes the
        // global key s_app_name, which is the same key checkBizParams strips from per-event attrs.
        if (appInfo != null) {
            if (!TextUtil.isEmpty(appInfo.getAppName())) {
                OmegaSDK.setAppName(appInfo.getAppName());
            }
            if (!TextUtil.isEmpty(appInfo.getDisplayName())) {
                OmegaSDK.putGlobalKV("s_app_name", appInfo.getDisplayName());
            }
            if (!TextUtil.isEmpty(appInfo.getCompanyId())) {
                OmegaSDK.putGlobalKV("company_id", appInfo.getCompanyId());
            }
        }

        // The host, channel and device id are fixed now. The country code, locale, uid and city
        // are given as suppliers that Omega calls later.
        OmegaSDK.setUploadHost(getAppInfoProvider().getOmegaUploadHost());
        OmegaSDK.setChannel(deviceInfo().getChannel());
        OmegaSDK.setDidiDeviceId(deviceInfo().getDeviceId());

        OmegaSDK.setGetDailingCountryCode(OmegaTracker::getDailingCountryCode);
        OmegaSDK.setCustomLocale(OmegaTracker::getCustomLocale);

        OmegaSDK.setGetUid(OmegaTracker::getOmegaUid);
        OmegaSDK.setGetCityId(OmegaTracker::getCityIdOrDefault);
        OmegaSDK.switchFullUIAutoTracker(false);

        // Omega is given the application context even when an Activity is passed in.
        OmegaSDK.init(context.getApplicationContext());
    }

    private static String getDailingCountryCode() {
        return AccountManager.getInstance().getCountryCode();
    }

    private static String getCustomLocale() {
        return deviceInfo().getLocale();
    }

    private static String getOmegaUid() {
        return UserSession.getInstance().getUid();
    }

    private static int getCityIdOrDefault() {
        // The session city comes first, and a value of 0 or below falls back to CityInfo. For
        // example, "5" gives 5, while "abc" gives 0 and then CityInfo's id.
        int cityId = toInt(UserSession.getInstance().getCityId());
        if (cityId <= 0) {
            cityId = getCityId();
        }
        return cityId;
    }

    private static void checkBizParams(Map<String, Object> attrs) {
        // s_app_name is reserved because initOmega sets it globally. In debug builds a
        // caller-supplied value throws on the caller's thread; otherwise the key is removed from
        // the caller's own map, which therefore has to accept remove.
        if (attrs != null && attrs.containsKey("s_app_name")) {
            if (deviceInfo().isDebug()) {
                throw new IllegalArgumentException(
                        "The biz param(s_app_name ~ " + attrs.get("s_app_name") + ") is not allowed.");
            }
            attrs.remove("s_app_name");
        }
    }

    @Override
    public AppInfoProvider getAppInfoProvider() {
        return appInfoProvider;
    }

    /**
     * Get the value of omega ID.
     *
     * @return OmegaId.
     */
    @Override
    public String getOmegaId() {
        return OmegaSDK.getOmegaId();
    }

    /**
     * Get the value of OAID.
     *
     * @return OAID.
     */
    @Override
    public String getOaid() {
        return OmegaSDK.getOAID();
    }

    /**
     * Get the value of OAID, preferring the one reported to the observer.
     *
     * @return OAID.
     */
    @Override
    public String getOaidOrDefault() {
        // A sentinel match means no OAID has been reported, so Omega's value is read fresh on each
        // call.
        return TextUtils.equals(oaid, "oaid_unset") ? getOaid() : oaid;
    }

    /**
     * Track event
     *
     * @param entryId entryId
     */
    @Override
    public void trackEvent(String entryId) {
        // The short forms fill in an empty source and null attrs, then go through the full
        // overload, so they share its check and its queueing.
        trackEvent(entryId, "", (Map) null);
    }

    /**
     * Track event
     *
     * @param entryId entryId
     * @param source  source
     */
    @Override
    public void trackEvent(String entryId, String source) {
        trackEvent(entryId, source, (Map) null);
    }

    /**
     * Track event
     *
     * @param entryId entryId
     * @param attrs   attributes related with event
     */
    @Override
    public void trackEvent(String entryId, Map<String, Object> attrs) {
        trackEvent(entryId, "", attrs);
    }

    /**
     * Track event
     *
     * @param entryId entryId
     * @param source  source
     * @param attrs   attributes related with event
     */
    @Override
    public void trackEvent(final String entryId, final String source, final Map<String, Object> attrs) {
        // Runs before queueing, so a debug-build rejection reaches the caller and the key is gone
        // before the task runs.
        checkBizParams(attrs);

        // Returns at once; the Omega call happens when the scheduler runs the task. attrs is
        // captured by reference, not rebuilt.
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                trackEventInternal(entryId, source, attrs);
            }
        });
    }

    private void trackEventInternal(String entryId, String source, Map<String, Object> attrs) {
        AppInfoProvider.OmegaInterceptor interceptor = null;
        // The interceptor is fetched from the provider for each event. A true result drops the
        // event, and false lets it reach Omega.
        if (appInfoProvider != null && (interceptor = appInfoProvider.getOmegaInterceptor()) != null) {
            if (interceptor.interceptEvent(entryId, source, attrs)) {
                return;
            }
        }
        OmegaSDK.trackEvent(entryId, source, attrs);
    }

    /**
     * Track real-time event
     *
     * @param entryId entryId
     */
    @Override
    public void trackRealtimeEvent(String entryId) {
        trackRealtimeEvent(entryId, "", (Map) null);
    }

    /**
     * Track real-time event
     *
     * @param entryId entryId
     * @param source  source
     */
    @Override
    public void trackRealtimeEvent(String entryId, String source) {
        trackRealtimeEvent(entryId, source, (Map) null);
    }

    /**
     * Track real-time event
     *
     * @param entryId entryId
     * @param attrs   attributes related with event
     */
    @Override
    public void trackRealtimeEvent(String entryId, Map<String, Object> attrs) {
        trackRealtimeEvent(entryId, "", attrs);
    }

    /**
     * Track real-time event
     *
     * @param entryId entryId
     * @param source  source
     * @param attrs   attributes related with event
     */
    @Override
    public void trackRealtimeEvent(final String entryId, final String source, final Map<String, Object> attrs) {
        // Same check-then-queue path as trackEvent, ending in the interceptor's real-time hook and
        // Omega's real-time call.
        checkBizParams(attrs);

        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                trackRealtimeEventInternal(entryId, source, attrs);
            }
        });
    }

    private void trackRealtimeEventInternal(String entryId, String source, Map<String, Object> attrs) {
        AppInfoProvider.OmegaInterceptor interceptor = null;
        if (appInfoProvider != null && (interceptor = appInfoProvider.getOmegaInterceptor()) != null) {
            if (interceptor.interceptRealtimeEvent(entryId, source, attrs)) {
                return;
            }
        }
        OmegaSDK.trackRealtimeEvent(entryId, source, attrs);
    }

    /**
     * Track the custom error
     *
     * @param step        step
     * @param code        code
     * @param description description
     */
    @Override
    public void trackError(String step, String code, String description) {
        // Error tracking does not call checkBizParams, so error attrs reach the interceptor and
        // Omega as given.
        trackError(null, step, code, description, null);
    }

    /**
     * Track the custom error
     *
     * @param step        step
     * @param code        code
     * @param description description
     * @param attrs       attributes related with event
     */
    @Override
    public void trackError(String step, String code, String description, Map<String, Object> attrs) {
        trackError(null, step, code, description, attrs);
    }

    /**
     * Track the custom error
     *
     * @param group       group
     * @param step        step
     * @param code        code
     * @param description description
     * @param attrs       attributes related with event
     */
    @Override
    public void trackError(final String group, final String step, final String code, final String description,
                           final Map<String, Object> attrs) {
        // Queued like events. group is null when it comes from the shorter overloads.
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                trackErrorInternal(group, step, code, description, attrs);
            }
        });
    }

    private void trackErrorInternal(String group, final String step, final String code, final String description,
                                    final Map<String, Object> attrs) {
        AppInfoProvider.OmegaInterceptor interceptor = null;
        if (appInfoProvider != null && (interceptor = appInfoProvider.getOmegaInterceptor()) != null) {
            if (interceptor.interceptError(group, step, code, description, attrs)) {
                return;
            }
        }
        OmegaSDK.trackError(group, step, code, description, attrs);
    }

    /**
     * Track the custom exception
     *
     * @param step      step
     * @param throwable if exception
     */
    @Override
    public void trackException(String step, Throwable throwable) {
        trackException(step, null, throwable);
    }

    /**
     * Track the custom exception
     *
     * @param step      step
     * @param message   exception message
     * @param throwable if exception
     */
    @Override
    public void trackException(final String step, String message, final Throwable throwable) {
        // The throwable is turned into error fields inside the queued task, not on the caller's
        // thread.
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                trackExceptionInternal(throwable, step);
            }
        });
    }

    @Override
    public void trackEventSampled(String eventId, Map<String, Object> attrs, Float samplingRate) {
        // A null id returns silently, before the attrs check or any queueing.
        if (eventId == null) {
            return;
        }
        checkBizParams(attrs);
        // The Event is built and filled from attrs on the caller's thread, after checkBizParams
        // has run.
        Event event = new Event(eventId);
        if (attrs != null) {
            event.putAllAttrs(attrs);
        }
        // A null rate becomes 1.0f and any other rate passes through, so 0.25f stays 0.25f.
        // Unboxing happens here rather than in the queued task.
        final float rate = samplingRate == null ? 1.0f : samplingRate;
        Schedulers.executeSequencely(() -> trackSampled(eventId, attrs, event, rate));
    }

    private void trackSampled(String e, Map attrs, Event event, float rate) {
        AppInfoProvider.OmegaInterceptor interceptor = null;
        if (appInfoProvider != null && (interceptor = appInfoProvider.getOmegaInterceptor()) != null) {
            // The interceptor sees the id with an empty source and the attrs map through its
            // ordinary event hook, while Omega receives the prepared Event and rate.
            if (interceptor.interceptEvent(e, "", attrs)) {
                return;
            }
        }
        OmegaSDK.trackEventSampled(event, rate);
    }

    private void trackExceptionInternal(final Throwable throwable, final String step) {
        // For an IllegalStateException with message "bad", this gives
        // "java.lang.IllegalStateException: bad". With a null message it gives just the class
        // name.
        String className = throwable.getClass().getName();

        String errorMsg = throwable.getLocalizedMessage();
        if (errorMsg != null) {
            errorMsg = className + ": " + errorMsg;
        } else {
            errorMsg = className;
        }

        // Goes through the public five-argument trackError, so it is queued a second time. The
        // given step fills the group slot, the message fills step, the class name fills code and
        // the stack trace fills description.
        trackError(step, errorMsg, className, CommonUtil.getTraceInfo(throwable), null);
    }

    @Override
    public void putGlobalAttr(String key, Object attr) {
        // Applied to Omega directly, with no scheduler, interceptor or attrs check.
        OmegaSDK.putGlobalAttr(key, attr);
    }

    @Override
    public void removeGlobalAttr(String key) {
        OmegaSDK.removeGlobalAttr(key);
    }
}
