/*
 * Implements the order-selector service provider that the annotation exposes for lookup. It
 * launches the selector screen, gives out one resolver that maps the selector's activity and
 * fragments to page tags, and reports whether a foreground selector activity is striving for an
 * order. The two LiveData fields are plain holders that outside code sets and reads. Each getter
 * returns null until its setter has run.
 */
package com.didi.sdk.business.core.orderselector;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderListFragment;
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderSubListFragment;
import com.didi.sdk.business.core.orderselector.view.timefence.TimeFenceInterceptFragment;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * The annotation ties this implementation to OrderSelectorBusinessServiceProvider so the SPI
 * lookup can return it.
 */
@ProcedureDeclaration(value = OrderSelectorBusinessServiceProvider.class)
public class OrderSelectorBusinessServiceImpl implements OrderSelectorBusinessServiceProvider {

    private final static String TAG = "OrderSelectorBusinessSe";

    /**
     * Both fields store the reference passed to their setter, so every caller of a getter shares
     * that same LiveData.
     */
    private LiveData<State> stateLiveData;
    private LiveData<CyborgDiversionInfo> cyborgDiversionLiveData;

    @Override
    public void openOrderSelector(Activity activity) {
        OrderSelectorActivity.start((Context) activity);
    }

    /**
     * Created once per service object, so each call to getPageNameResolver returns the same
     * resolver.
     */
    private final MapServiceCallbacks.PageTagResolver pageNameResolver = new PageNameResolver();

    @Override
    public MapServiceCallbacks.PageTagResolver getPageNameResolver() {
        return pageNameResolver;
    }

    /**
     * Matches by runtime type and returns null for any activity or fragment that belongs to
     * another page.
     */
    private static class PageNameResolver implements MapServiceCallbacks.PageTagResolver {

        @Override
        public String getActivityTag(Activity activity) {
            if (activity instanceof OrderSelectorActivity) {
                return "order_selector";
            }
            return null;
        }

        @Override
        public String getFragmentTag(Fragment fragment) {
            // Both instant-list fragments report the same tag, so they count as one page.
            if (fragment instanceof InstantOrderListFragment
                    || fragment instanceof InstantOrderSubListFragment) {
                return "order_selector_instant_list";
            }

            if (fragment instanceof TimeFenceInterceptFragment) {
                return "order_selector_instant_intercept";
            }
            return null;
        }

    }

    @Override
    public boolean isStrivingOrder() {
        // Logged on each query, before the activity check, so the log also shows calls that end up
        // returning false.
        BusinessLogger.getInstance().info(TAG, "orderselector isStrivingOrder");
        FragmentActivity activity = ContextProviderService.getInstance().getCurrentFragmentActivity();
        // True is returned only when the current activity is an OrderSelectorActivity that is not
        // finishing. Another foreground screen, no activity, or a finishing selector all give
        // false.
        if (activity != null && activity instanceof OrderSelectorActivity && !ActivityUtils.isFinishing(activity)) {
            boolean isStrivingOrder = ((OrderSelectorActivity) activity).isStrivingOrder();
            BusinessLogger.getInstance().info(TAG, "orderselector activity state is legal, isStrivingOrder: " + isStrivingOrder);
            return isStrivingOrder;
        }
        return false;
    }

    @Override
    public LiveData<State> getStateLiveData() {
        return stateLiveData;
    }

    @Override
    public void setStateLiveData(LiveData<State> liveData) {
        stateLiveData = liveData;

    }

    @Override
    public LiveData<CyborgDiversionInfo> getCyborgDiversionLiveData() {
        return cyborgDiversionLiveData;
    }

    @Override
    public void setCyborgDiversionLiveData(LiveData<CyborgDiversionInfo> liveData) {
        this.cyborgDiversionLiveData = liveData;
    }

    @Override
    public void onEvent(int what, Context context, String text, String description, String trackingEvent, String businessFloatingStatus) {
    }
}
