/*
 * Feeds the service label block. After start it listens for three local broadcasts, each of which
 * asks HomeRepository for the index menu again, and it registers with MainActivity as a menu
 * listener. Each menu response rebuilds the view's row of equal-width info items and its banner
 * list. The view must be set through setView before start or any response, since every view call
 * goes through mView; destroy unregisters the receiver and then releases the view.
 */
package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.core.broadorder.api.spec.BroadOrderConstants;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.home.main.homepage.MenuResponseListener;
import com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view.ServiceLabelContract;
import com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view.ServiceLabelItemView;
import com.peltelin.driver.home.main.viewmodel.repository.HomeRepository;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.util.StringUtils;

import java.util.ArrayList;

public class ServiceLabelPresenter extends IPresenter<ServiceLabelContract> implements MenuResponseListener {

    public ServiceLabelPresenter(Context context) {
        super(context);
    }

    /**
     * Must run with a MainActivity context, since the listener registration casts mContext to that
     * class.
     */
    public void start() {
        registerReceiver();
        BusinessLogger.getInstance().log("init-ServiceLabelPresenter");
        ((MainActivity) mContext).addMenuResponseListener(this);
    }

    private void registerReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(
                AppContextProvider.getContext());
        // Three actions share one receiver; the filter here and the checks in onReceive must list
        // the same strings.
        IntentFilter intentFilter = new IntentFilter(BroadOrderConstants.ACTION_SERIAL_VIEW_SHOW);
        intentFilter.addAction("action.get.dayinfo");
        intentFilter.addAction("ACTION_GET_PAYMENT");

        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public void unregisterReceiver() {
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        } catch (Exception e ) {
            e.printStackTrace();
        }

    }

    private void addInfoItem(String title, String value, String targetUrl) {
        ServiceLabelItemView subInfoItem = new ServiceLabelItemView(mContext);
        // Width 0 with weight 1 splits the row evenly: with three items, each gets a third of the
        // row's width.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        subInfoItem.setLayoutParams(linearLayoutParams);
        subInfoItem.setInfo(title, value, targetUrl);
        // Items without a URL get no click listener, so tapping them does nothing.
        if (!StringUtils.isEmpty(targetUrl)) {
            subInfoItem.setOnClickListener(view -> this.onItemClick(targetUrl, view));
        }

        mView.addSubInfoView(subInfoItem);
    }

    private void onItemClick(String s, View view) {
        ActionLauncher.getInstance().launch(mContext, s);
    }

    public void destroy() {
        unregisterReceiver();
        mView.destroy();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            // Every accepted action refreshes the menu, and only the payment action goes on to
            // read its extras.
            String action = intent.getAction();
            if (BroadOrderConstants.ACTION_SERIAL_VIEW_SHOW.equals(action)) {
                HomeRepository.getInstance().requestIndexMenu();
            } else if ("action.get.dayinfo".equals(action)) {
                HomeRepository.getInstance().requestIndexMenu();
            } else if ("ACTION_GET_PAYMENT".equals(action)) {
                HomeRepository.getInstance().requestIndexMenu();

                // The refresh above runs before the extras are checked, so it happens even when
                // the order ID is missing or the payment failed.
                String orderId = intent.getStringExtra("params_oid");
                if (StringUtils.isEmpty(orderId)) {
                    return;
                }

                // 1: payment succeeded
                int payStatus = intent.getIntExtra("params_pay_status", -1);
                // A missing extra yields -1, which, like any value other than 1, skips the voice
                // prompt.
                if (payStatus != 1) {
                    return;
                }
                ToastServiceProvider.getInstance().playVoice(R.raw.hh_main_pay_successed, ToastServiceProvider.PRIORITY_HIGH);
            }
        }
    };

    @Override
    public void onMenuResponse(NIndexMenuResponse response) {
        // A null response is replaced by an empty Data, so the old items are still cleared and
        // setBannerList is still called.
        showMenu(response != null ? response.data : new NIndexMenuResponse.Data());
    }

    private void showMenu(NIndexMenuResponse.Data data) {
        mView.setSubInfoViewGroupVisible(View.VISIBLE);
        // Clearing before adding keeps repeated responses from stacking duplicate items.
        mView.clearSubInfoViews();
        if (data != null && data.dataInfo != null && !data.dataInfo.isEmpty()) {
            for (NIndexMenuResponse.Data.Item itemCardInfo : data.dataInfo) {
                // An empty value is shown as "0", so ServiceLabelItemView.setInfo never hides an
                // item that comes through this path.
                addInfoItem(itemCardInfo.title,
                        StringUtils.isEmpty(itemCardInfo.value) ? "0" : itemCardInfo.value,
                        itemCardInfo.url
                );
            }
        }

        // The banner list is passed on even when dataInfo is empty, so banners can show without
        // any info items.
        ArrayList<NIndexMenuResponse.Data.Banner> initBannerList = data != null ? data.bannerInfo : null;
        mView.setBannerList(initBannerList);
    }

}
