package com.peltelin.driver.order_serving.orderbill.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.view.base.PresenterGroup;
import com.peltelin.driver.order_serving.orderbill.OrderBillBaseFragment;
import com.peltelin.driver.order_serving.orderbill.data.BillProvider;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;

/**
 * Drives a bill page: the bill comes in the arguments under "extra_data_order_bill_key" (put there
 * by EndChargeHandler) and is shown once the page's views exist.
 */
public abstract class OrderBillBasePresenter extends PresenterGroup<OrderBillBaseFragment> {

    protected BillProvider billProvider;

    public OrderBillBasePresenter(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    protected void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        NOrderEndChargeResponse bill = arguments == null ? null
                : (NOrderEndChargeResponse) arguments.getSerializable("extra_data_order_bill_key");
        billProvider = new BillProvider(bill);
    }

    @Override
    protected void onStart() {
        super.onStart();
        OrderBillBaseFragment fragment = getFragment();
        NOrderEndChargeResponse bill = billProvider.getBill();
        if (fragment == null || bill == null || bill.mData == null) {
            return;
        }
        fragment.renderBill(billProvider);
        fragment.showFeeList(null, bill.mData.bill_info);
    }

    /** The customer-service link of the bill, if the server gave one. */
    public String getCustomerPhone() {
        NOrderEndChargeResponse bill = billProvider.getBill();
        return bill != null && bill.mData != null ? bill.mData.customerLink : null;
    }

    public void onBackClick() {
        OrderBillBaseFragment fragment = getFragment();
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }

    public void onBillItemClick() {
        BusinessLogger.getInstance().info(getClass().getSimpleName() + " bill item clicked");
    }

    public void handleBroadcast(Intent intent) {
        BusinessLogger.getInstance().info(getClass().getSimpleName() + " broadcast " + intent.getAction());
    }

    public abstract void requestPay();
}
