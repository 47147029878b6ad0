/*
 * Shows the trip detail page as the view side of TravelDetailContract. onCreateView inflates the
 * layout and makes a presenter if none was set. It then binds views, registers a local broadcast
 * receiver and asks the presenter to load the trip for the oid from its arguments. The presenter
 * answers through showTravelDetail, which rebuilds the list from one TravelDetailView plus an
 * optional TravelDetailBottomView, and through showLoading, showNetworkError and exitPage. Every
 * onResume asks the presenter to refresh, and OperationClickListener routes operation button taps
 * to the presenter.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.InterceptRouter;
import com.didi.sdk.business.api.AppInfoHolder;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.business.view.titlebar.TitleBarInTrip;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.order_serving.traveldetail.view.TravelDetailBottomView;
import com.peltelin.driver.order_serving.traveldetail.view.TravelDetailView;
import com.peltelin.driver.order_serving.serving.util.FragmentNavigator;

public class TravelDetailFragment extends Fragment implements TravelDetailContract.ViewContract {

    private static final String TAG = "TravelDetailFragment -> ";
    private TitleBarInTrip titleBar;
    private LinearLayout travelListLayout;
    /**
     * Set through setPresenter, either by a caller before the view is created or by the
     * TravelDetailPresenterImpl made in onCreateView; onResume, initData and showTravelDetail use
     * it without a null check, so it must be set by the time onCreateView calls initData.
     */
    private TravelDetailContract.TravelDetailPresenter presenter;
    /**
     * Order id read from the "params_oid" argument in initData; it stays null when the fragment
     * has no arguments and is then handed on as null to the presenter and the bottom view.
     */
    private String oid;

    public static TravelDetailFragment newInstance() {
        return new TravelDetailFragment();
    }

    @Override
    public void setPresenter(TravelDetailContract.TravelDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hh_main_order_fragment_travel_detail, container, false);
        if (presenter == null) {
            // Opened by class through the fragment navigator: the page makes its own presenter,
            // which registers itself through setPresenter.
            new TravelDetailPresenterImpl(this);
        }
        // Views are bound before initData so that travelListLayout is already set if the presenter
        // answers loadTravelDetail straight away, and the receiver is registered before the load
        // starts.
        bindViews(view);
        registerTripReceiver();
        initData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A loading dialog that survived a previous attachment is dismissed here.
        LoadingManager.getInstance().dismiss(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        AppInfoHolder.getInstance().setPage(getClass().getSimpleName());
    }

    @Override
    public void cancelTrip(String oid) {
        // This fragment's own tripReceiver does not list "action_cancel_trip", so the broadcast
        // goes only to other local receivers, with the order id under "current_oid".
        Intent intent = new Intent("action_cancel_trip");
        intent.putExtra("current_oid", oid);
        LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                .sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreateView's initial load,
        // so the detail is requested again each time the page comes back into view.
        presenter.onResume();
        presenter.refreshTravelDetail();
    }

    @Override
    public void onDestroyView() {
        // The receiver is removed here to pair with its registration in onCreateView, so it lives
        // exactly as long as the fragment's view.
        hideLoading();
        unregisterTripReceiver();
        super.onDestroyView();
    }

    @Override
    public void exitPage() {
        // presenter.onBack always runs first; the fragment is popped only when the host activity
        // implements FragmentNavigator, otherwise only the presenter is told.
        if (presenter != null) {
            presenter.onBack();
        }
        if (getActivity() instanceof FragmentNavigator) {
            ((FragmentNavigator) getActivity()).pop(this);
        }
    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    private void bindViews(View view) {
        titleBar = view.findViewById(R.id.titlebar);
        titleBar.setTitle(R.string.hh_main_more_operate);
        // The listener is set on the whole title bar, so a tap anywhere on it leaves the page
        // through exitPage.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        travelListLayout = view.findViewById(R.id.travel_detail_content_travel_list);
    }

    private void initData() {
        if (getArguments() != null) {
            // Without arguments oid keeps its previous value, which is null on a fresh fragment.
            oid = getArguments().getString("params_oid");
        }
        presenter.loadTravelDetail(oid);
    }

    @Override
    public void showLoading() {
        // One loading dialog an activity: a second show while it is up does nothing.
        LoadingManager.getInstance().show(getActivity(), false);
    }

    @Override
    public void hideLoading() {
        LoadingManager.getInstance().dismiss(getActivity());
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void showTravelDetail(NTripInfoResponse tripInfoResponse) {
        // Both guards drop a response that is null or arrives after the fragment was detached,
        // leaving the current views untouched.
        if (tripInfoResponse == null) return;
        if (!isViewAdded()) {
            return;
        }
        BusinessLogger.getInstance().log(
                TAG + "refreshPage"
        );
        // refreshDetailViews clears the layout before adding, so repeated refreshes don't stack
        // views; the bottom view is added afterwards and so sits below the detail view. A null
        // travel_list makes both calls return without changing anything.
        refreshDetailViews(tripInfoResponse.travel_list);
        addBottomView(tripInfoResponse.travel_list);
        presenter.onResume();
    }

    private void addBottomView(NTripInfoResponse.TravelDetail travelDetail) {
        // The bottom view is added only when serial_info is present.
        if (travelDetail == null || travelDetail.serial_info == null) {
            return;
        }
        TravelDetailBottomView bottomView = new TravelDetailBottomView(getActivity());
        bottomView.setPresenterAndView(presenter, this);
        bottomView.initData(travelDetail.serial_info, oid);
        travelListLayout.addView(bottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void refreshDetailViews(NTripInfoResponse.TravelDetail travelList) {
        if (travelList == null) return;
        travelListLayout.removeAllViews();
        // The single detail view is marked as the first entry and gets set_offline as its
        // operation, which may be null.
        addDetailView(travelList, true, travelList.set_offline != null ? travelList.set_offline : null);
    }

    private void addDetailView(NTripInfoResponse.TravelDetail travelDetail, boolean isFirst, NTripInfoResponse.Operation operation) {
        TravelDetailView detailView = new TravelDetailView(getActivity());
        detailView.setPresenter(presenter, this);
        detailView.setTravelDetail(travelDetail, isFirst, operation);
        travelListLayout.addView(detailView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void showNetworkError() {
        if (!isViewAdded()) {
            return;
        }
        // Skipped when the fragment is detached, so a failed request that finishes after leaving
        // the page shows no toast.
        InterceptRouter.getInstance().showErrorToast(R.string.hh_main_travel_detail_networks_error);
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    /**
     * Forwards each matching local broadcast to the presenter; the null check covers a broadcast
     * arriving while no presenter is set.
     */
    private final BroadcastReceiver tripReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (presenter != null) {
                presenter.onBroadcast(intent);
            }
        }
    };

    private void registerTripReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_canceled_by_driver");
        filter.addAction("action_order_cancel_by_passenger");
        filter.addAction("action_request_modify_destination");
        filter.addAction("action_serial_view_show");
        filter.addAction("action_serial_received_view_show");
        // All five actions go to presenter.onBroadcast, which has to tell them apart by the
        // intent's action.
        BroadcastUtil.registerLocal(tripReceiver, filter);
    }

    private void unregisterTripReceiver() {
        BroadcastUtil.unregisterLocal(tripReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes the page; any other result code leaves it open.
        if (resultCode == Activity.RESULT_OK) {
            exitPage();
        }
    }


    /**
     * Static, so it holds no reference to the fragment: it keeps just the operation, presenter and
     * order id a button needs.
     */
    public static class OperationClickListener implements View.OnClickListener {

        NTripInfoResponse.Operation operation;
        TravelDetailContract.TravelDetailPresenter presenter;
        String oid;

        public OperationClickListener(NTripInfoResponse.Operation operation, TravelDetailContract.TravelDetailPresenter presenter, String oid) {
            this.operation = operation;
            this.presenter = presenter;
            this.oid = oid;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored silently when the presenter or the operation is missing.
            if (presenter == null || operation == null) return;
            // This call comes before the disabled check, so it runs for page_type 20 even when the
            // operation is disabled.
            if (operation.page_type == 20) {
                ServingOmegaUtil.Companion.clickSecDrunk(oid);
            }
            // Enabled operations go to presenter.onOperationClick; disabled ones only show
            // disabledTips as an info toast, and nothing happens when that tip is empty.
            if (!operation.disabled) {
                presenter.onOperationClick(operation, oid);
            } else {
                if (!com.didi.sdk.tools.utils.TextUtil.isEmpty((CharSequence) operation.disabledTips))
                    InterceptRouter.getInstance()
                            .showInfoToast(operation.disabledTips);
            }
        }
    }
}
