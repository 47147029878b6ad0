/*
 * Shows the bill when an order is finished. It inflates the bill layout, renders the end-charge
 * response into the title, fee, tag and extra-fee views, and turns a completed slide on the bottom
 * bar into a payment request. OrderBillPresenter, built by newPresenter, receives the local
 * broadcasts, slides and clicks that the fragment forwards. Setup runs in onCreateViewImpl:
 * bindViews first, then bindClickListeners, which also registers a broadcast receiver and a
 * keyboard listener; onDestroyImpl releases both. renderBill can run repeatedly, and each run
 * reapplies visibility from the latest response.
 */
package com.peltelin.driver.order_serving.orderbill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.business.api.AppInfoHolder;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.view.base.PresenterGroup;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.widgets.tag.ITag;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.orderbill.data.BillProvider;
import com.peltelin.driver.order_serving.orderbill.presenter.OrderBillBasePresenter;
import com.peltelin.driver.order_serving.orderbill.presenter.OrderBillPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;
import com.peltelin.driver.ui.slider.listener.SlideListener;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.KeyboardUtils;
import com.didi.sdk.tools.utils.StatusBarUtil;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.util.NumberValueUtils;
import com.peltelin.driver.util.SlideEventTracker;
import com.peltelin.driver.util.StringUtils;

import java.util.ArrayList;

public class OrderBillFragment extends OrderBillBaseFragment {

    private final String logTag = "OrderBillFragment";

    private View rootView;
    private ViewGroup bottomView;

    private TextView feeSubTitleView;
    private View feeView;
    private TextView feeAmountView;

    private View extraFeeContainer;
    private TextView extraFeeTitleView;

    private CustomTagFlowLayout tagLayout;

    private SliderBottom finishSlider;
    /**
     * Only showFeeList sets this, and only to true. No method here resets it, so it stays true
     * after a later response that has no total.
     */
    private boolean totalFeeShown;

    /**
     * Registered in bindClickListeners for the actions listed in registerReceiver and unregistered
     * in onDestroyImpl. Intents that arrive while there is no presenter are dropped.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (presenterGroup != null) {
                ((OrderBillBasePresenter) presenterGroup).handleBroadcast(intent);
            }
        }
    };

    @Override
    protected PresenterGroup createPresenterGroup() {
        // Both factory hooks delegate to newPresenter, so overriding that one method changes the
        // presenter type for both. Each call builds a new instance.
        return newPresenter();
    }

    @Override
    protected OrderBillBasePresenter createPresenter() {
        return newPresenter();
    }

    public static OrderBillFragment newInstance() {
        return new OrderBillFragment();
    }

    protected OrderBillPresenter newPresenter() {
        // Reads getActivity and getArguments at construction time, so it must run while the
        // fragment is attached to get a non-null activity.
        return new OrderBillPresenter(getActivity(), getArguments());
    }

    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before listeners because bindClickListeners sets listeners on the fields
        // found in bindViews; in the reverse order those fields would still be null.
        rootView = inflater.inflate(R.layout.hh_main_order_fragment_bill, container, false);
        bindViews(rootView);
        bindClickListeners();
        return rootView;
    }

    @Override
    public void bindViews(View rootView) {
        // super runs first so the shared title and fee-list views exist before the lookups
        // specific to this subclass.
        super.bindViews(rootView);
        StatusBarUtil.fitStatusBarPlaceholder(rootView.findViewById(R.id.v_statusbar));

        bottomView = rootView.findViewById(R.id.bottom_view);
        finishSlider = rootView.findViewById(R.id.sl_bottom_finish);

        feeSubTitleView = rootView.findViewById(R.id.order_fragment_bill_fee_sub_title);

        feeView = rootView.findViewById(R.id.order_fragment_bill_fee);
        feeAmountView = rootView.findViewById(R.id.order_fragment_bill_fee_amount);

        extraFeeContainer = rootView.findViewById(R.id.order_fragment_bill_extra_fee);
        extraFeeTitleView = rootView.findViewById(R.id.order_fragment_bill_extra_fee_title);

        tagLayout = rootView.findViewById(R.id.tfl_tag_flow_layout);

        finishSlider.setEnabled(true);

        AppInfoHolder.getInstance().setPage(getClass().getSimpleName());
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();

        // The receiver is paired with unregisterReceiver in onDestroyImpl.
        registerReceiver();
        finishSlider.setViewListener(new SlideListener() {

            @Override
            public void onTouchSlidFulfil() {
                // The full slide is tracked; the presenter requests payment in onSlideFinished.
                SlideEventTracker.trackSlideFull(ServingOmegaUtil.ORDER_SERVING_BILL_PAGE, finishSlider.getSliderText(), OrderServingManager.getCurrentOrderId());
                // The tracking call above runs even without a presenter; onSlideFinished checks
                // for one before requesting payment.
                onSlideFinished();
            }
        });
        // Bottom bar visibility follows the keyboard: it is hidden when the keyboard opens and
        // shown when it closes. Showing is posted so it runs after the current layout pass.
        KeyboardUtils.register(getActivity(), new KeyboardUtils.OnKeyboardListener() {

            @Override
            public void onKeyboardHidden() {
                if (bottomView != null) {
                    bottomView.post(this::showBottomView);
                }
            }

            @Override
            public void onKeyboardShown() {
                if (bottomView != null) {
                    bottomView.setVisibility(View.GONE);
                }
            }

            private void showBottomView() {
                bottomView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only these three local actions reach the presenter through this receiver.
        intentFilter.addAction("action_request_modify_destination");
        intentFilter.addAction("action_serial_view_show");
        intentFilter.addAction("action_serial_received_view_show");
        BroadcastUtil.registerLocal(receiver, intentFilter);
    }

    private void unregisterReceiver() {
        BroadcastUtil.unregisterLocal(receiver);
    }

    @Override
    protected void onDestroyImpl() {
        // Both registrations made in bindClickListeners are released before the base class tears
        // down.
        unregisterReceiver();
        KeyboardUtils.unregister(getActivity());
        super.onDestroyImpl();
    }

    public boolean isTotalFeeShown() {
        return totalFeeShown;
    }

    @Override
    public void renderBill(BillProvider data) {
        NOrderEndChargeResponse response = data.getBill();
        // A missing response or data block returns before any view changes, so what the previous
        // render showed stays on screen.
        if (response == null || response.mData == null) return;

        // Each step sets visibility from this response alone, so an empty field hides its view
        // even if an earlier render showed it. updateFinishButton reads the order cache, not the
        // response.
        showBillInfo(response);
        showFee(response);
        showTags(response);
        showExtraFeeTitle(response.mData.fee_title);
        updateFinishButton();
    }

    private void updateFinishButton() {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        // Without a cached current order, the slider keeps its current text.
        if (currentOrder == null) {
            return;
        }
        // An empty serialOid selects the normal finish label; any non-empty serialOid selects the
        // serial-order label.
        String sliderText = getString(StringUtils.isEmpty(currentOrder.serialOid) ? R.string.hh_main_bottom_finish_order_btn
                : R.string.hh_main_serial_bottom_finish_order_btn);
        finishSlider.setSliderText(sliderText);
    }

    private void showTags(NOrderEndChargeResponse data) {
        ArrayList<ITag> lists = new ArrayList<>();
        // The list is set even when empty, so tags from an earlier render are cleared when the
        // response has none.
        if (data.mData.tagEntities != null && !data.mData.tagEntities.isEmpty() && rootView != null) {
            lists.addAll(data.mData.tagEntities);
        }
        tagLayout.setTags(lists);
    }

    private void showBillInfo(NOrderEndChargeResponse data) {
        String billTxt = data.mData.bill_txt;

        // When bill_txt is empty, fee_txt is used instead. When both are empty, the title is
        // hidden.
        if (StringUtils.isEmpty(billTxt)) {
            billTxt = data.mData.fee_txt;
        }

        if (!StringUtils.isEmpty(billTxt)) {
            feeTitleView.setText(StringUtils.formatText(billTxt));
            feeTitleView.setVisibility(View.VISIBLE);
        } else {
            feeTitleView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(data.mData.sub_tips)) {
            feeSubTitleView.setText(data.mData.sub_tips);
            feeSubTitleView.setVisibility(View.VISIBLE);
        } else {
            feeSubTitleView.setVisibility(View.GONE);
        }
    }

    private void showFee(NOrderEndChargeResponse data) {
        // A non-empty total shows the amount and sets totalFeeShown. An empty one hides the fee
        // block but leaves the flag and the old amount text unchanged.
        if (!StringUtils.isEmpty(data.mData.total_fee)) {
            feeAmountView.setText(data.mData.total_fee);
            totalFeeShown = true;
            feeView.setVisibility(View.VISIBLE);
        } else {
            feeView.setVisibility(View.GONE);
        }
    }

    private void showExtraFeeTitle(String titleTxt) {
        if (!StringUtils.isEmpty(titleTxt)) {
            extraFeeTitleView.setText(StringUtils.formatText(titleTxt));
            extraFeeContainer.setVisibility(View.VISIBLE);
        } else {
            extraFeeContainer.setVisibility(View.GONE);
        }
    }

    public void showTotalAmount(double total_fee) {
        // The double is turned into text by String.valueOf before scaling, so 12.5 is passed as
        // "12.5" with scale 2. This method does not change totalFeeShown.
        String feeStr = NumberValueUtils.formatScale(String.valueOf(total_fee), 2);
        feeAmountView.setText(feeStr);
        feeView.setVisibility(View.VISIBLE);
    }

    private void onSlideFinished() {
        // The cast assumes the presenter came from newPresenter. A null presenter ends the slide
        // without a payment request.
        OrderBillPresenter presenter = (OrderBillPresenter) getPresenter();
        if (presenter == null) {
            return;
        }
        requestPay();
    }

    private void requestPay() {
        // presenterGroup is checked again because requestPay reads it directly rather than through
        // getPresenter.
        if (presenterGroup != null) {
            BusinessLogger.getInstance().log("finish to requestPay");
            ((OrderBillBasePresenter) (presenterGroup)).requestPay();
        }
    }
}
