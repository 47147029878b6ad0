/*
 * Builds the order-serving screen inside a map router card host: a map view, a stacked panel
 * (intercept, serial order, passenger info) shown one child at a time, and a bottom slide bar,
 * with each component's presenter handed to the given listener. onCreate sets the static isActive
 * flag, builds the views, registers a local broadcast receiver, schedules the safety guard icon
 * and registers fragment callbacks; onDestroy undoes these. Route callbacks from the map presenter
 * keep isNaving and the passenger view in step with navigation. A full slide of the bottom bar is
 * routed by the current order's status to overridable handlers, and received actions go to the
 * overridable onReceiveAction hook.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.core.safety.api.SafetyBusinessService;
import com.didi.sdk.business.core.safety.api.SafetyBusinessServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.NaviStateHelper;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.modifydestination.widget.InterceptComponent;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.serving.ViewControlListener;
import com.peltelin.driver.order_serving.serving.component.bottombar.BottomBarComponent;
import com.peltelin.driver.order_serving.serving.component.bottombar.listener.OnSlideFullListener;
import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;
import com.peltelin.driver.order_serving.serving.component.map.MapComponent;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.PassengerInfoDelegate;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoContract;
import com.peltelin.driver.order_serving.serving.component.serial.SerialComponent;
import com.peltelin.driver.order_serving.serving.component.serial.view.SerialOrderView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.util.ServingUtils;
import com.peltelin.driver.order_serving.serving.view.BarrierGroupLayout;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.peltelin.driver.util.SlideEventTracker;
import com.peltelin.driver.util.StorageModule;
import com.peltelin.driver.util.storage.Storage;

public class BaseViewController implements ServingViewController {

    /**
     * Delay before reading barrierLayout's window position, giving the panel time to be placed on
     * screen so the icon's y is derived from its laid-out top.
     */
    private static final long GUARD_ICON_DELAY_MS = 500;
    static final int enterAnim = R.anim.hh_main_view_in_from_bottom;
    static final int exitAnim = R.anim.hh_main_view_out_to_bottom;
    /**
     * Passed as the third init argument to the map, passenger info and bottom bar components,
     * while the intercept and serial components receive an empty string instead.
     */
    static final String NULL_STRING = null;
    protected final Context context;
    /**
     * Set by the route callbacks before they check the activity, so it follows the route even when
     * the activity is already invalid and the view update is skipped.
     */
    boolean isNaving = false;
    /**
     * Static, so shared by every instance; set true when the intercept panel is confirmed and
     * false only when a refusal arrives while that panel is showing.
     */
    public static boolean isModifyDestinationShowing = false;
    /** True from a serving screen's creation to its destruction. */
    public static boolean isActive = false;
    private MapRouterView mapView;
    private BottomBarView bottomBarView;
    private View bottomBarContainer;
    private MapRouterContract.CardHost mapRouter;
    private LinearLayout containerLayout;
    private PassengerInfoView passengerInfoView;
    private PassengerInfoPresenter passengerInfoPresenter;
    private FragmentManager fragmentManager;
    private BarrierGroupLayout barrierLayout;
    /**
     * Child positions inside barrierLayout, looked up with indexOfChild after all three children
     * are added rather than assumed from insertion order.
     */
    private int passengerInfoIndex;
    private int mapIndex;
    private int serialViewIndex;
    private int reservedIndex;

    /**
     * Registered through LocalBroadcastManager, so it receives only in-process broadcasts; null
     * intents are dropped before dispatch.
     */
    private final BroadcastReceiver orderStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                onReceiveIntent(intent);
            }
        }
    };

    /**
     * Marks the map as covered while an OrderBillFragment's view exists and uncovered once that
     * view is destroyed; other fragment types are ignored.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v,
                                          Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            if (f instanceof OrderBillFragment) {
                mapView.getPresenter().onCovered();
            }
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);
            if (f instanceof OrderBillFragment) {
                mapView.getPresenter().onUncovered();
            }
        }
    };

    /**
     * Only stores its arguments; no view or presenter exists until onCreate runs, so every other
     * method that touches views needs onCreate first.
     */
    public BaseViewController(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onCreate(View rootView, ViewControlListener presenterGroup) {
        isActive = true;
        addViews(rootView, presenterGroup);
        registerOrderStatusReceiver();
        attachGuardIcon(rootView);
        registerFragmentCallbacks();
    }

    @Override
    public void onDestroy() {
        isActive = false;
        unregisterOrderStatusReceiver();
        detachGuardIcon();
        unregisterFragmentCallbacks();
    }

    private void registerFragmentCallbacks() {
        // Callbacks go to the activity's own support fragment manager with recursive set to false,
        // so only fragments directly in it are seen; with any other context type nothing is
        // registered and the map is never covered or uncovered.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager()
                .registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
        }
    }

    private void unregisterFragmentCallbacks() {
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager()
                .unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        }
    }

    private void registerOrderStatusReceiver() {
        // configureFilter is called before registration so actions a subclass adds are part of the
        // registered filter.
        IntentFilter filter = new IntentFilter("action_order_status_changed");
        filter.addAction("action_walk_order_modify_by_service");
        configureFilter(filter);
        // The app-level context provider supplies the context used to obtain the broadcast
        // manager, and unregistering uses the same call so both reach one manager.
        LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                .registerReceiver(orderStatusReceiver, filter);
    }

    private void unregisterOrderStatusReceiver() {
        LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                .unregisterReceiver(orderStatusReceiver);
    }

    private void addViews(View rootView, ViewControlListener presenterGroup) {
        // Order matters: addMapView assigns mapRouter, which both later steps use to add their
        // cards and bottom view.
        addMapView(rootView, presenterGroup);
        addPassengerInfo(presenterGroup);
        addBottomBar(presenterGroup);
    }

    private void addMapView(View rootView, ViewControlListener presenterGroup) {
        MapComponent mapComponent = new MapComponent();
        // The map component is initialised against the map_layout container from the root view,
        // and its view is then added to that same container.
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(R.id.map_layout);
        mapComponent.init(context, viewGroup, NULL_STRING);
        mapView = (MapRouterView) mapComponent.getComponentView().getView();
        viewGroup.addView(mapView);
        
        FlowMapPresenter presenter=mapComponent.getPresenter();
        presenterGroup.addPresenter(presenter);
        mapRouter = presenter.getMapRouter();
        presenter.setListener(new FlowMapPresenter.RouteCallback() {
            @Override
            public void onRouteReady() {
                isNaving = true;
                // Both callbacks cast the context to OrderServingActivity, so this controller
                // needs that activity type once a route event arrives; after the activity is
                // invalid, the view and NaviStateHelper are left untouched.
                boolean isActivityInvalid = ActivityUtils.isActivityInvalid((OrderServingActivity) context);
                if (isActivityInvalid) {
                    return;
                }
                if (passengerInfoView != null) {
                    passengerInfoView.setNaving(isNaving);
                }
                NaviStateHelper.onNaviStart();
            }

            @Override
            public void onRouteCancel() {
                isNaving = false;
                boolean isActivityInvalid = ActivityUtils.isActivityInvalid((OrderServingActivity) context);
                if (isActivityInvalid) {
                    return;
                }
                if (passengerInfoView != null) {
                    passengerInfoView.setNaving(isNaving);
                }
                NaviStateHelper.onNaviStop();
            }
        });

        // An empty View fills the router's header slot.
        View dummyView = new View(context);
        mapRouter.setHeaderView(dummyView);

        // Vertical, full-width, wrap-height card added to the router before the panel card built
        // in addPassengerInfo.
        containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayout.setLayoutParams(params);

        mapRouter.addCardView(containerLayout);
    }

    private void addPassengerInfo(ViewControlListener presenterGroup) {
        PassengerInfoDelegate passengerInfoComponent = new PassengerInfoDelegate();
        passengerInfoComponent.init(context, null, NULL_STRING);
        passengerInfoView = (PassengerInfoView) ((PassengerInfoContract) passengerInfoComponent.getComponentView()).getView();

        // Confirm sets both the static flag and the serving manager's modify-destination flag and
        // shows the intercept child at mapIndex; refuse clears both only when that child is
        // currently showing, so a repeated refusal changes nothing.
        InterceptComponent interceptPresenter = new InterceptComponent(
            new InterceptComponent.InterceptListener() {
                @Override
                public void onConfirm() {
                    isModifyDestinationShowing = true;
                    com.didi.sdk.business.api.serving.ServingManager.getInstance().setModifyDestination(true);
                    barrierLayout.showChild(mapIndex);
                }

                @Override
                public void onRefuse() {
                    if (barrierLayout.isChildShowing(mapIndex)) {
                        isModifyDestinationShowing = false;
                        com.didi.sdk.business.api.serving.ServingManager.getInstance().setModifyDestination(false);
                        barrierLayout.hideChild(mapIndex);
                    }
                }
            });
        interceptPresenter.init(context, null, "");
        View interceptView = interceptPresenter.getComponentView().getView();
        presenterGroup.addPresenter(interceptPresenter.getPresenter());

        // A close request shows the serial child; onHide hides it only if it is showing.
        SerialComponent serialComponent = new SerialComponent(new SerialComponent.SerialComponentListener() {
            @Override
            public void onCloseRequested() {
                barrierLayout.showChild(serialViewIndex);
            }

            @Override
            public void onHide() {
                if (barrierLayout.isChildShowing(serialViewIndex)) {
                    barrierLayout.hideChild(serialViewIndex);
                }
            }
        });

        serialComponent.init(context, null, "");
        View serialView = ((SerialOrderView) serialComponent.getComponentView()).getView();
        presenterGroup.addPresenter(serialComponent.getPresenter());

        // The listeners above refer to barrierLayout, which is first assigned here, so they rely
        // on no callback firing before this method finishes.
        barrierLayout = new BarrierGroupLayout(context);
        LinearLayout.LayoutParams barrierLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barrierLayout.setLayoutParams(barrierLayoutParams);

        // Children are added as intercept, serial, then passenger info; the serial view gets side
        // and bottom margins from createMarginLayoutParams.
        barrierLayout.addView(interceptView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams layoutParams = createMarginLayoutParams();
        barrierLayout.addView(serialView, layoutParams);
        barrierLayout.addView(passengerInfoView);

        passengerInfoIndex = barrierLayout.indexOfChild(passengerInfoView);
        mapIndex = barrierLayout.indexOfChild(interceptView);
        serialViewIndex = barrierLayout.indexOfChild(serialView);

        passengerInfoPresenter = (PassengerInfoPresenter) passengerInfoComponent.getPresenter();
        presenterGroup.addPresenter(passengerInfoPresenter);

        // Starts with only the passenger info child visible, whatever state the children had.
        barrierLayout.hideAllChildren();
        barrierLayout.showChild(passengerInfoIndex);

        mapRouter.addCardView(barrierLayout);
    }

    /**
     * Resources come from the context provider service's context rather than this controller's
     * context; left, right and bottom margins share one dimension and the top margin stays zero.
     */
    private FrameLayout.LayoutParams createMarginLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Context context = ContextProviderService.getInstance().getContext();
        Resources resources = context.getResources();
        params.leftMargin = resources.getDimensionPixelSize(R.dimen._15);
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen._15);
        params.rightMargin = resources.getDimensionPixelSize(R.dimen._15);
        return params;
    }

    private void addBottomBar(ViewControlListener presenterGroup) {
        BottomBarComponent bottomBarComponent = new BottomBarComponent();
        bottomBarComponent.init(context, null, NULL_STRING);
        bottomBarView = (BottomBarView) ((IBottomBarView) bottomBarComponent.getComponentView()).getView();
        // The router returns its own container for the bottom view, which is kept separately from
        // the bar view itself.
        bottomBarContainer = mapRouter.setBottomView(bottomBarView);
        ((BottomBarPresenter)bottomBarComponent.getPresenter()).setOnSlideFullListener(new OnSlideFullListener() {
            @Override
            public void onSlideFull(Bundle data) {
                onBottomBarSlideFull(data);
            }
        });
        presenterGroup.addPresenter(bottomBarComponent.getPresenter());
    }

    /**
     * If fetching the current order throws, the slide is dropped with no tracking or broadcast.
     * Otherwise, for example, status 2 sends the bottom click broadcast, status 4 starts order
     * serving instead, and a status such as 3 falls to the default broadcast.
     */
    private void onBottomBarSlideFull(Bundle data) {
        NOrderInfo orderInfo = null;
        try {
            orderInfo = OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            return;
        }
        SlideEventTracker.trackSlideFull("order_serving", bottomBarView.getSlideText(), orderInfo.getOrderId());
        BusinessLogger.getInstance().info("BaseViewController handlerBottomBarSlideFull status = " + orderInfo.mStatus);
        switch (orderInfo.mStatus) {
            case 1:
                handleStatusOne(orderInfo, data);
                break;
            case 2:
                handleStatusTwo(orderInfo, data);
                break;
            case 4:
                handleStatusFour(orderInfo, data);
                break;
            default:
                ServingUtils.sendBottomClickBroadcast(data);
                break;
        }
    }

    /**
     * A null or empty action is dropped; every other action, whether listed in the cases or not,
     * reaches onReceiveAction.
     */
    private void onReceiveIntent(Intent intent) {
        final String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            BusinessLogger.getInstance().info(
                    "BaseViewController onReceiveIntent() --> receiveIntent, action = " + action);
            switch (action) {
                case "action_order_status_changed":
                case "action_walk_order_modify_by_service":
                default:
                    onReceiveAction(action);
                    break;
            }
        }
    }

    /**
     * Hook for subclasses; the base version only logs the runtime class name and the action.
     */
    protected void onReceiveAction(String action) {
        BusinessLogger.getInstance().info(getClass().getName() + " BroadcastReceiver -- onReceive() " + action);
    }

    /**
     * Broadcasts unless isIntercepted says otherwise; as isIntercepted returns false, the base
     * version always broadcasts.
     */
    protected void handleStatusOne(NOrderInfo orderInfo, Bundle data) {
        boolean isIntercept = isIntercepted(orderInfo, data);
        if (!isIntercept) {
            ServingUtils.sendBottomClickBroadcast(data);
        }
    }

    protected void handleStatusTwo(NOrderInfo orderInfo, Bundle data) {
        ServingUtils.sendBottomClickBroadcast(data);
    }

    /**
     * Starts order serving for this order instead of broadcasting; needs the context to be an
     * OrderServingActivity.
     */
    protected void handleStatusFour(NOrderInfo orderInfo, Bundle data) {
        ServingUtils.startOrderServing((OrderServingActivity) context, orderInfo);
    }

    /**
     * Private, so subclasses change interception by overriding handleStatusOne rather than this
     * method.
     */
    private boolean isIntercepted(NOrderInfo orderInfo, Bundle data) {
        return false;
    }

    /**
     * Places the icon just above the panel: with the panel's top at 1200 px, an icon size of 100
     * and a bottom margin of 40, y = 1200 - 100 - 40 = 1060. The right margin is passed along as
     * the default x.
     */
    private void attachGuardIcon(View rootView) {
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int marginHori = context.getResources().getDimensionPixelSize(R.dimen.tip_record_guard_icon_margin_right);
                int marginVert = context.getResources().getDimensionPixelSize(R.dimen.tip_record_guard_icon_margin_bottom);
                int iconSize = context.getResources().getDimensionPixelSize(R.dimen.tip_record_guard_icon_view_size);
                int[] viewLoc = new int[2];
                barrierLayout.getLocationInWindow(viewLoc);
                int y = viewLoc[1] - iconSize - marginVert;
                BusinessLogger.getInstance().debug("BaseViewController "
                        + "attachRecordGuardIcon: marginHori=" + marginHori
                        + ", marginVert" + marginVert
                        + ", iconSize=" + iconSize
                        + ", viewLoc[0]" + viewLoc[0]
                        + ", viewLoc[1]" + viewLoc[1]
                        + ", y=" + y
                );
                attachGuardIconAt(y, marginHori);
            }
        }, GUARD_ICON_DELAY_MS);
    }

    /**
     * The stored position is read on the scheduler's thread, then the attach is posted to the main
     * looper. With y = 1060 and a stored lastY of 1300 and lastX of 50, x becomes 50 with mode -2;
     * with nothing stored both reads give -1, so x stays defaultX with mode -1.
     */
    private void attachGuardIconAt(int y, int defaultX) {
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                Storage storageModule = StorageModule.create("fullRecordModule");
                int lastY = storageModule.get("latestLocY", -1);
                int lastX = storageModule.get("latestLocX", -1);
                BusinessLogger.getInstance().debug(
                        "BaseViewController "
                                + "resetGuardIconLocation: lastY=" + lastY
                                + ", lastX=" + lastX
                );
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        int x = defaultX;
                        int mode = -1;
                        // A stored position below the default anchor switches to the saved x and mode -2
                        if (lastY > y) {
                            x = lastX;
                            mode = -2;
                        }
                        BusinessLogger.getInstance().debug(
                                "BaseViewController "
                                        + "resetGuardIconLocation: x=" + x
                                        + ", y=" + y
                                        + ", mode=" + mode
                        );

                        // Only x and mode come from storage; y is always the value derived from
                        // the panel's position, and the icon's active region is the full screen.
                        SafetyBusinessService.getInstance().attach((Activity) context,
                                new SafetyBusinessServiceProvider.GuardIcon.LocationProvider.Builder()
                                        .location(x, y, mode)
                                        .activeRegionFullScreen()
                                        .build());
                    }
                });
            }
        });

    }

    /**
     * Detaches from the same activity cast used in attach; the delayed attach task from onCreate
     * is not cancelled here.
     */
    private void detachGuardIcon() {
        SafetyBusinessService.getInstance().detach((Activity) context);
    }


    /**
     * Needs onCreate to have run, since barrierLayout is created there; it touches only the
     * passenger info child and leaves the others as they are.
     */
    protected void setPassengerViewVisible(boolean visible) {
        BusinessLogger.getInstance().info("baseview--passengerview-" + visible);
        if (visible) {
            barrierLayout.showChild(passengerInfoIndex);
        } else {
            barrierLayout.hideChild(passengerInfoIndex);
        }
    }

    /**
     * Empty hook called before registering the receiver; subclasses add actions here.
     */
    protected void configureFilter(IntentFilter filter) {

    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent keyEvent) {
        return false;
    }


}
