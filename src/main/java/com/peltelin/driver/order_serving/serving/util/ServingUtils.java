/*
 * Helpers for the order serving screens: finding an activity's top fragment and checking whether
 * it is GoPickFragment, sending the bottom-click local broadcast, and moving between pages.
 * startOrderServing sends the order prompt through OrderServingManager. Depending on which
 * callback answers, it either shows the bill fragment through the activity's FragmentNavigator or
 * opens TripEndActivity with scene 2.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import java.util.List;

public final class ServingUtils {

    private ServingUtils() {
    }

    /**
     * Returns false regardless of any state.
     */
    public static boolean isLegacyFlow() {
        return false;
    }

    /**
     * 获取当前Activity的栈顶Fragment
     *
     * @param activity FragmentActivity
     * @return top fragment
     */
    public static Fragment getTopFragment(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return null;
        }

        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.size() == 0) {
            return null;
        }

        // Scans backwards from the end of the manager's fragment list and returns the last
        // non-null entry; for a list [A, B, null] the result is B. It returns null for a null
        // activity, an empty list, or a list holding only nulls.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null) {
                return fragment;
            }
        }

        return null;
    }

    /**
     * 判断当前activity的栈顶fragment是否为GoPickFragment
     *
     * @param context Context
     * @return true 当前正在显示GoPickFragment
     */
    public static boolean isServingFragmentShowing(final Context context) {
        if (context != null && context instanceof FragmentActivity) {
            final FragmentActivity activity = (FragmentActivity) context;
            final Fragment topFragment = getTopFragment(activity);
            if (topFragment == null) {
                return false;
            }
            // Compares exact class names, so a subclass of GoPickFragment on top yields false. A
            // context that is not a FragmentActivity, including null, also yields false.
            return GoPickFragment.class.getName().equals(topFragment.getClass().getName());
        }
        return false;
    }

    /**
     * 广播订单底部点击事件Intent
     *
     * @param bundle Data to be contained in intent.
     */
    public static void sendBottomClickBroadcast(Bundle bundle) {
        Intent intent = new Intent("action_order_bottom_click");
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        // sendBroadcastSync runs the matching local receivers on the calling thread before
        // returning, so their work is done when this method returns.
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcastSync(intent);
    }

    /**
     * 跳转到账单页
     */
    public static void goToBillFragment(Bundle bundle, FragmentNavigator fragmentNavigator) {
        BusinessLogger.getInstance().debug("ServingUtil goToBillFragment");
        navigateToFragment(OrderBillFragment.class, bundle, fragmentNavigator);
    }

    /**
     * 发起订单服务请求，成功后进入账单页，行程结束时打开行程结束页
     *
     * @param activity
     * @param orderInfo
     */
    public static void startOrderServing(final OrderServingActivity activity, NOrderInfo orderInfo) {
        // If either argument is null, the method returns without sending a request or invoking any
        // callback.
        if (activity == null || orderInfo == null) {
            return;
        }

        OrderServingManager.startOrderPrompt(activity, orderInfo, new IOrderServingCallbacks.BundleCallback() {

            @Override
            public void onSuccess(Bundle bundle) {
                //应答成功，进入账单页
                goToBillFragment(bundle, activity.getFragmentNavigator());
            }

            @Override
            public void onError(BaseNetResponse response) {

            }
        }, new IOrderServingCallbacks.ITripEndCallback() {

            @Override
            public void onSuccess(NOrderFinishResponse response) {
                // The order id comes from the orderInfo captured at call time, not from the finish
                // response. The trip-end page gets scene 2 here, unlike the scene 1 used by
                // FlowServingUtils for orders with compat status 5 or higher.
                Intent intent = new Intent(AppContextProvider.getContext(), TripEndActivity.class);
                intent.putExtra("params_oid", orderInfo.mOrderId);
                intent.putExtra("params_scene", 2);
                activity.startActivity(intent);
            }

            @Override
            public void onError(BaseNetResponse response) {

            }
        });
    }

    public static void navigateToFragment(Class<? extends Fragment> fragmentClazz, Bundle params,
                                          FragmentNavigator fragmentNavigator) {
        // A null navigator makes navigation a silent no-op; goToBillFragment passes through this
        // same check.
        if (fragmentNavigator == null) {
            return;
        }
        fragmentNavigator.navigateToFragment(fragmentClazz, params);
    }
}
