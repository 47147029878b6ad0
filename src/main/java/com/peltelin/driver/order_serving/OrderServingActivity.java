package com.peltelin.driver.order_serving;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.util.FragmentNavigator;

/**
 * The order in progress: the go-pick page (map, passenger card, slide bar) for the order the
 * intent names under "params_oid", with the bill and travel-detail pages opened over it.
 */
public class OrderServingActivity extends RawActivity implements FragmentNavigator {

    private final OrderServingManager servingManager = new OrderServingManager();

    public static void startOrderServing(Context context, String orderId, Bundle params) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OrderServingActivity.class);
        intent.putExtra("params_oid", orderId);
        if (params != null) {
            intent.putExtras(params);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_order_serving);
        try {
            servingManager.startServing(getIntent());
        } catch (Exception e) {
            // No order to serve: there is nothing to show.
            BusinessLogger.getInstance().info("OrderServingActivity no order: " + e.getMessage());
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.order_serving_container, new GoPickFragment())
                    .commitNow();
        }
        servingManager.attachServing(getIntent(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        servingManager.onResume();
    }

    @Override
    protected void onPause() {
        servingManager.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        servingManager.stopServing();
        servingManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.order_serving_container);
        if (top instanceof GoPickFragment && ((GoPickFragment) top).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public FragmentNavigator getFragmentNavigator() {
        return this;
    }

    @Override
    public void navigateToFragment(Class<? extends Fragment> fragmentClass, Bundle params) {
        try {
            Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(params);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.order_serving_container, fragment)
                    .addToBackStack(fragmentClass.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            BusinessLogger.getInstance().info("OrderServingActivity cannot open " + fragmentClass + ": " + e);
        }
    }

    @Override
    public void pop(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }
}
