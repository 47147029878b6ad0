/*
 * Builds the shared part of the end-of-order bill screen: it binds the title bar, customer-service
 * entry and fee list, and sends their clicks to a presenter of type P. Subclasses supply that
 * presenter through createPresenter, which createPresenterGroup hands to BaseFragment.
 * getPresenter reads it back from presenterGroup with an unchecked cast. bindViews must run before
 * bindClickListeners, because the listeners are attached to views that bindViews looks up.
 * Subclasses implement renderBill to fill the screen from a BillProvider, and showFeeList rebuilds
 * the fee rows with one shared item listener.
 */
package com.peltelin.driver.order_serving.orderbill;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.PopupParams;
import com.didi.sdk.business.view.base.BaseFragment;
import com.didi.sdk.business.view.base.PresenterGroup;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.orderbill.data.BillProvider;
import com.peltelin.driver.order_serving.orderbill.presenter.OrderBillBasePresenter;
import com.peltelin.driver.order_serving.orderbill.view.EndChargeBillItemView;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.util.CustomerServiceUtils;
import com.didi.sdk.tools.utils.ViewUtils;
import org.greenrobot.eventbus.EventBus;
import com.peltelin.driver.util.StringUtils;

import java.util.List;

public abstract class OrderBillBaseFragment<P extends OrderBillBasePresenter> extends BaseFragment {

    /**
     * These views are looked up in bindViews and stay null until it runs, so any method that
     * touches them must come after it.
     */
    protected View titleBackView;
    protected TextView titleView;
    protected TextView customerServiceView;
    protected LinearLayout feeListContainer;
    protected TextView feeTitleView;

    /**
     * Every fee row built in showFeeList shares this one listener. It looks up the presenter at
     * click time, so a null presenter makes the click do nothing.
     */
    private EndChargeBillItemView.OnItemClickListener billItemListener = new EndChargeBillItemView.OnItemClickListener() {

        @Override
        public void onItemClick() {
            P presenter = getPresenter();
            if (presenter != null) {
                presenter.onBillItemClick();
            }
        }
    };

    @Override
    protected PresenterGroup createPresenterGroup() {
        // The returned object becomes presenterGroup. With the default createPresenter it is null,
        // and then every null-guarded click does nothing.
        return createPresenter();
    }

    @SuppressWarnings("unchecked")
    P getPresenter() {
        // Because of erasure, the cast is checked only against OrderBillBasePresenter, the bound
        // of P. A null presenterGroup yields null.
        return (P) presenterGroup;
    }

    public void registerEvents() {
        // Closes any open soft keyboard first, then subscribes this fragment to the default
        // EventBus so its subscriber methods start receiving events.
        hideKeyboard(getActivity());
        EventBus.getDefault().register(this);
    }

    public void hideKeyboard(Activity activity) {
        // Each early return covers a case with nothing to hide: no activity, no focused view, or a
        // focused view with no window token yet.
        if (activity == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) return;
        IBinder token = currentFocus.getWindowToken();
        if (token == null) return;
        inputMethodManager.hideSoftInputFromWindow(token, 0);
    }

    @Override
    protected void onResumeImpl() {
        BusinessLogger.getInstance().log(getClass().getName() + " onResume");
    }

    @Override
    protected void onPauseImpl() {
        BusinessLogger.getInstance().log(getClass().getName() + " onPauseImpl");
    }

    protected void bindViews(View view) {
        titleBackView = view.findViewById(R.id.order_fragment_bill_title_back);
        customerServiceView = view.findViewById(R.id.order_fragment_bill_title_customer);

        feeListContainer = view.findViewById(R.id.order_fragment_bill_fee_list);
        feeTitleView = view.findViewById(R.id.order_fragment_bill_fee_title);

        titleView = view.findViewById(R.id.order_fragment_bill_title_txt);
        titleView.setText(R.string.hh_main_title_finish_order);
        customerServiceView.setText(R.string.hh_main_customer_service_entrance_default_title);
    }

    protected void bindClickListeners() {
        titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                P presenter = getPresenter();
                if (presenter != null) {
                    presenter.onBackClick();
                }
            }
        });

        customerServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter's number is tried first, then the logged-in account's phone. If
                // both are empty, the generic service call is placed instead.
                String phoneNumber = getPresenter().getCustomerPhone();
                String customerPhone = AccountManager.getInstance().getUserInfo().getPhone();
                Context context = getContext();
                if (StringUtils.isEmpty(phoneNumber)) {
                    phoneNumber = customerPhone;
                }
                if (!StringUtils.isEmpty(phoneNumber)) {
                    ActionLauncher.getInstance().launch(context, phoneNumber,
                            new PopupParams.Options.Builder()
                                    .setType(1).build());
                } else {
                    CustomerServiceUtils.callService(context);
                }
            }
        });
    }

    public void showFeeList(String serviceType, List<NOrderEndChargeResponse.OrderFeeInfo> feeItems) {
        // A null or empty list returns before removeAllViews, so rows from an earlier call stay on
        // screen.
        if (feeItems == null || feeItems.size() == 0) {
            return;
        }

        feeListContainer.removeAllViews();
        for (int i = 0; i < feeItems.size(); ++i) {
            NOrderEndChargeResponse.OrderFeeInfo feeItem = feeItems.get(i);
            // Null items and items without a label are skipped without adding a row.
            if (feeItem == null || StringUtils.isEmpty(feeItem.fee_label)) {
                continue;
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row gets a bottom margin of 10dp, converted to pixels for the screen density.
            params.setMargins(0, 0, 0, ViewUtils.dp2px(10.0F));

            EndChargeBillItemView view = new EndChargeBillItemView(getContext());
            view.bind(serviceType, feeItem, billItemListener);
            // The IME action depends on position in feeItems: with three items, indexes 0 and 1
            // get NEXT and index 2 gets DONE.
            if (i < feeItems.size() - 1) {
                view.setImeOption(EditorInfo.IME_ACTION_NEXT);
            } else {
                view.setImeOption(EditorInfo.IME_ACTION_DONE);
            }
            feeListContainer.addView(view, params);
        }
    }

    /**
     * The default returns no presenter, so subclasses override this to supply P.
     */
    protected P createPresenter() {
        return null;
    }

    /**
     * Called with new bill data; each subclass fills its own views from it.
     */
    public abstract void renderBill(BillProvider data);
}
