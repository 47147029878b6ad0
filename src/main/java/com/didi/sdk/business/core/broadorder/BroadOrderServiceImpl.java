/*
 * Implementation of BroadOrderService, marked by its annotation as the provider for that
 * interface. Most calls go straight to the BroadOrderManager singleton, its order repository, the
 * static OrderStatusFilter field or SpeedOrderCardFragment. The only state kept here is the
 * BroadOrder handle a caller sets and a fixed resolver that maps broad-order fragments to page
 * tags.
 */
package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.core.broadorder.api.BroadOrderService;
import com.didi.sdk.business.core.broadorder.api.data.Request;
import com.didi.sdk.business.core.broadorder.filter.OrderStatusFilter;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.view.show.GrabOrderFragment;
import com.didi.sdk.business.core.broadorder.view.speedordercard.SpeedOrderCardFragment;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

import java.math.BigInteger;

@ProcedureDeclaration(
        value = BroadOrderService.class
)
public class BroadOrderServiceImpl implements BroadOrderService {

    private BroadOrder broadOrderHandle;


    /**
     * Created once per service and shared by every getCallback caller; the resolver keeps no
     * state.
     */
    private final MapServiceCallbacks.PageTagResolver fragmentTagResolver = new FragmentTagResolver();

    @Override
    public void setBroadOrder(BroadOrder handle) {
        broadOrderHandle = handle;
        // The returned manager is discarded, so this call matters only for what getInstance does
        // when it runs.
        BroadOrderManager.getInstance();
    }

    @Override
    public BroadOrder getBroadOrder() {
        return broadOrderHandle;
    }

    @Override
    public boolean isBroadcasting() {
        return BroadOrderManager.getInstance().hasCurrentOrder();
    }

    @Override
    public Request getRequest() {
        // Reads through the manager's repository on each call, so the result follows whatever
        // order the repository currently holds.
        return BroadOrderManager.getInstance().getOrderRepository().getOrder();
    }

    @Override
    public LiveData<Request> getRequestLiveData() {
        return BroadOrderManager.getInstance().getOrderRepository().getOrderInfoLiveData();
    }

    @Override
    public boolean isAllowedIn(Activity activity) {
        return BroadOrderManager.getInstance().canShowOnActivity(activity);
    }

    @Override
    public boolean dispatchIntent(FragmentActivity activity, Intent intent) {
        return SpeedOrderCardFragment.show(activity, intent);
    }

    @Override
    public BigInteger getOrderFee(Request order, int orderType) {
        // The fee is whatever the manager's sendOrderFilter computes for this order and type.
        return BroadOrderManager.getInstance().sendOrderFilter(order, orderType);
    }

    @Override
    public void setOrderStatus(int orderStatus) {
        // Writes a static field, so the value is shared by all OrderStatusFilter users and the
        // last caller wins.
        OrderStatusFilter.orderStatus = orderStatus;
    }

    @Override
    public MapServiceCallbacks.PageTagResolver getCallback() {
        return fragmentTagResolver;
    }

    /**
     * Gives a tag only to the two broad-order fragment types and returns null for every other
     * fragment and for every activity.
     */
    private static class FragmentTagResolver implements MapServiceCallbacks.PageTagResolver {

        @Override
        public String getFragmentTag(Fragment fragment) {
            if (fragment instanceof SpeedOrderCardFragment)
                return "broadorder_speed";
            else if (fragment instanceof GrabOrderFragment)
                return "broadorder_grab";
            return null;
        }

        @Override
        public String getActivityTag(Activity activity) {
            return null;
        }
    }
}
