/*
 * Turns an activity or fragment into a page name and hands it, with optional params, to TrackUtil.
 * The trackPage overloads without params pass null params to the two-argument forms, which resolve
 * a name and then call reportPage. Resolution asks five module callbacks in turn (broad order,
 * serving, mode settings, order selector, hot map), then ActionLauncher, then instanceof checks on
 * app classes, and ends in "unknown". An absent module is skipped because tagOf returns null for a
 * null callback. No state is kept between calls.
 */
package com.peltelin.driver.app.apiimpl;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorBusinessServiceProvider;
import com.didi.sdk.business.core.setting.SettingsActivity;
import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;
import com.didi.sdk.foundation.omega.OmegaTracker;
import com.peltelin.driver.home.main.DriverActivity;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.home.main.personcenter.PersonCenterFragment;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.msg.msgbox.view.msglist.MsgListFragment;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.util.TrackUtil;

import java.util.Map;

/**
 * Tracks pages under a name chosen first by business modules, then by this app's own classes.
 */
public class PageNameResolver extends OmegaTracker {
    @Override
    public void trackPage(Activity activity) {
        // Null params send this call down the same path as the two-argument overload.
        trackPage(activity, null);
    }

    @Override
    public void trackPage(Activity activity, Map<String, Object> params) {
        // The name is resolved again on every call and nothing is cached, so each call queries the
        // modules afresh.
        reportPage(resolvePageName(activity), params);
    }

    @Override
    public void trackPage(Fragment fragment) {
        trackPage(fragment, null);
    }

    @Override
    public void trackPage(Fragment fragment, Map<String, Object> params) {
        reportPage(resolvePageName(fragment), params);
    }

    /**
     * Neither trackPage path calls this overload; they always use the two-argument reportPage,
     * even when params is null.
     */
    @Override
    public void reportPage(String pageName) {
        TrackUtil.trackPage(pageName);
    }

    @Override
    public void reportPage(String pageName, Map<String, Object> params) {
        TrackUtil.trackPage(pageName, params);
    }

    @Override
    public String resolvePageName(Activity activity) {
        // Business modules name their own pages first; the app's pages are the fallback.
        String pageName = tagOf(com.didi.sdk.business.core.broadorder.api.BroadOrderManager.getInstance().getCallback(), activity);
        // Order matters: the first module returning non-null wins, so an activity claimed by two
        // modules gets the earlier one's name.
        if (pageName != null) return pageName;
        // servingCallback gives null when ServingService has no instance, so this step yields null
        // and falls through instead of throwing.
        pageName = tagOf(servingCallback(), activity);
        if (pageName != null) return pageName;
        pageName = tagOf(com.didi.sdk.business.core.modesettings.api.ModeSettingsApi.getInstance().getConfig(), activity);
        if (pageName != null) return pageName;
        // Same null handling as the serving step: a missing order selector service yields no
        // callback, and the chain moves on.
        pageName = tagOf(orderSelectorCallback(), activity);
        if (pageName != null) return pageName;
        pageName = tagOf(com.didi.sdk.business.core.hotmap.api.HotMapApiImpl.getInstance().getCallback(), activity);
        if (pageName != null) return pageName;
        // ActionLauncher is asked only after all five module callbacks have returned null.
        pageName = ActionLauncher.getInstance().getPageName(activity);
        if (pageName != null) return pageName;
        // instanceof checks run in order, so a subclass matching an earlier type takes that
        // earlier name.
        if (activity instanceof MainActivity) return "home";
        // "msg_list" is also what the fragment path returns for MsgListFragment, so the message
        // box activity and its list report under one name.
        if (activity instanceof MsgBoxActivity) return "msg_list";
        if (activity instanceof SettingsActivity) return "settings";
        if (activity instanceof SplashActivity) return "splash";
        if (activity instanceof NewStateDetectActivity) return "state_detect";
        // DriverActivity and PersonCenterFragment share "home_side_page", so activity and fragment
        // views report under one name.
        if (activity instanceof DriverActivity) return "home_side_page";
        // "unknown" matches defaultPageName, so unresolved pages all report under the same name.
        return "unknown";
    }

    @Override
    public String resolvePageName(Fragment fragment) {
        // Uses the same sources in the same order as the activity path; changing one order without
        // the other would let a page claimed by two modules resolve differently as an activity and
        // as a fragment.
        String pageName = tagOf(com.didi.sdk.business.core.broadorder.api.BroadOrderManager.getInstance().getCallback(), fragment);
        if (pageName != null) return pageName;
        pageName = tagOf(servingCallback(), fragment);
        if (pageName != null) return pageName;
        pageName = tagOf(com.didi.sdk.business.core.modesettings.api.ModeSettingsApi.getInstance().getConfig(), fragment);
        if (pageName != null) return pageName;
        pageName = tagOf(orderSelectorCallback(), fragment);
        if (pageName != null) return pageName;
        pageName = tagOf(com.didi.sdk.business.core.hotmap.api.HotMapApiImpl.getInstance().getCallback(), fragment);
        if (pageName != null) return pageName;
        pageName = ActionLauncher.getInstance().getPageName(fragment);
        if (pageName != null) return pageName;
        if (fragment instanceof PersonCenterFragment) return "home_side_page";
        if (fragment instanceof MsgListFragment) return "msg_list";
        // Same fallback string as the activity path and defaultPageName.
        return "unknown";
    }

    /** A module's page names; null while the module has no registered provider. */
    private static MapServiceCallbacks.PageTagResolver servingCallback() {
        // getInstance is checked for null before getCallback is called on it.
        ServingService service = ServingService.getInstance();
        return service != null ? service.getCallback() : null;
    }

    private static MapServiceCallbacks.PageTagResolver orderSelectorCallback() {
        // The service is null-checked before getPageNameResolver, so a missing order selector
        // service gives a null callback.
        OrderSelectorBusinessServiceProvider service = com.didi.sdk.business.core.orderselector.api.OrderSelectorApi.getInstance().getService();
        return service != null ? service.getPageNameResolver() : null;
    }

    /**
     * A null callback and a callback that returns null both make the caller try the next source.
     */
    private static String tagOf(MapServiceCallbacks.PageTagResolver callback, Activity activity) {
        return callback != null ? callback.getActivityTag(activity) : null;
    }

    private static String tagOf(MapServiceCallbacks.PageTagResolver callback, Fragment fragment) {
        return callback != null ? callback.getFragmentTag(fragment) : null;
    }

    /**
     * Must stay equal to the "unknown" returned by both resolvePageName methods, or unresolved
     * pages would split across two names.
     */
    @Override
    public String defaultPageName() {
        return "unknown";
    }

}
