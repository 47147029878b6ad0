/*
 * Manages one process-wide station card registered with CardManager under station_entrance_type at
 * priority 2, placing its view in a caller-supplied container and starting it hidden. show sends
 * station data, converted select parameters and a data provider to CardManager's station card
 * controller, and skips the call when the same station trace and POI were already sent. Events
 * from the station card view pass through cardListener to the current StationEntranceListener,
 * while the card callbacks hide the view on expand or dismiss. expand and ensureVisible reveal the
 * view with a slide-in, reset forgets the last trace and POI, and destroy tears everything down,
 * including the singleton.
 */
package com.sdk.address.address.confirm.departure;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.element.card.CardDataProvider;
import com.didi.map.element.card.CardManager;
import com.didi.map.element.card.CardParam;
import com.didi.map.element.card.base.CardCallback;
import com.didi.map.element.card.base.CardHolder;
import com.didi.map.element.card.common.CardItem;
import com.didi.map.element.card.station.view.StationCardParentView;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.tools.utils.TextUtil;
import com.sdk.address.util.AnimInterpolators;
import com.sdk.poibase.AddressParamConverter;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;
import com.sdk.poibase.model.poi.StationV2Info;

public class StationEntranceCard {

    /**
     * Shared by both factory methods; destroy sets it back to null.
     */
    private static StationEntranceCard instance;

    private StationEntranceListener listener;
    private RpcPoiBaseInfo currentPoi;
    /**
     * The value "empty" marks that no station trace has been shown; reset and destroy restore it.
     */
    private String traceId = "empty";
    private View view;
    private ObjectAnimator animator;

    /**
     * Forwards events to whatever listener is set when each event arrives, so a later setListener
     * takes effect without registering the card again.
     */
    private StationCardParentView.StationCardListener cardListener = new StationCardParentView.StationCardListener() {
        @Override
        public void onFunctionAreaSelected(StationV2FunctionAreaList currentList, StationV2FunctionArea currentArea) {
            if (listener != null) {
                listener.onFunctionAreaSelected(currentList, currentArea);
            }
        }

        @Override
        public void onVisibilityChanged(boolean isAbroad) {
            if (listener != null) {
                listener.onVisibilityChanged(isAbroad);
            }
        }

        @Override
        public void onHidden() {
            if (listener != null) {
                listener.onHidden();
            }
        }
    };

    public interface StationEntranceListener {
        void onVisibilityChanged(boolean isVisible);
        void onFenceSelected(int index, StationFencePoi poi);
        void onFunctionAreaSelected(StationV2FunctionAreaList currentList, StationV2FunctionArea currentArea);
        void onHidden();
        void onClosed();
    }

    /**
     * Every call replaces the listener on the shared instance, even when the instance already
     * existed.
     */
    public static StationEntranceCard getInstanceWithListener(StationEntranceListener listener) {
        if (instance == null) {
            instance = new StationEntranceCard();
        }
        instance.setListener(listener);
        return instance;
    }

    public static StationEntranceCard getInstance() {
        if (instance == null) {
            instance = new StationEntranceCard();
        }
        return instance;
    }

    public void initView(ViewGroup rootView) {
        // A non-null view means the card was already added and attached, so repeat calls register
        // nothing new.
        if (view != null) {
            return;
        }

        CardCallback closeListener = new CardCallback() {
            @Override
            public void onExpand() {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onDismiss() {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean isCardVisible() {
                return view != null && view.getVisibility() == View.VISIBLE;
            }
        };

        CardItem cardItem = new CardItem("station_entrance_type", closeListener);
        cardItem.setPriority(2);

        CardHolder card = CardManager.getInstance().addCard(cardItem);
        // When addCard returns null, view stays null and expand, ensureVisible and isShowing do
        // nothing or report false.
        if (card == null) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }

        view = card.getView();
        attachToGroup(rootView);
        // Starts hidden after attaching; only expand or ensureVisible make it visible.
        view.setVisibility(View.GONE);
    }

    private void attachToGroup(ViewGroup container) {
        if (view == null || container == null) {
            return;
        }
        // The container is emptied and the view removed from any old parent, since Android will
        // not add a view that already has a parent.
        container.removeAllViews();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
    }

    public void setListener(StationEntranceListener listener) {
        this.listener = listener;
    }

    public void show(StationV2Info stationV2Info, PoiSelectParam poiSelectParam,
                     RpcPoiBaseInfo selectedPoi, Context context) {
        // Same station trace and same poi are already shown
        if (currentPoi != null && selectedPoi != null) {
            // Skipping needs both POIs non-null, a non-empty stored trace, and case-insensitive
            // matches on both the trace and poi_id. After showing trace T1 with poi P1, a call
            // with t1 and p1 returns here, while T2 or P2 goes on to show again.
            if (!TextUtil.isEmpty(traceId) && traceId.equalsIgnoreCase(stationV2Info.station_trace_id)
                    && currentPoi.poi_id.equalsIgnoreCase(selectedPoi.poi_id)) {
                return;
            }
        }
        // The new trace and POI are stored before the card is shown and become the basis for the
        // next comparison; stationV2Info and poiSelectParam are read without null checks.
        currentPoi = selectedPoi;
        traceId = stationV2Info.station_trace_id;

        CardParam param = new CardParam();
        param.entrancePageId = poiSelectParam.entrancePageId;
        param.scene = "pickupconfirm";
        // Each getDeparturePoi call reads DepartureController's departure at that moment,
        // returning null when none is set.
        param.dataProvider = new CardDataProvider() {
            @Override
            public String getPhoneNum() {
                return poiSelectParam.phoneNum;
            }

            @Override
            public RpcPoi getDeparturePoi() {
                DepartureAddress departure = DepartureController.getInstance()
                        .getDepartureAddress();
                return departure == null ? null : departure.getAddress();
            }
        };

        // Does not change this class's view visibility; it only passes the data to the station
        // card controller, with cardListener as its callback.
        CardManager.getInstance()
                .getStationCardController(context)
                .showStationCard(
                        AddressParamConverter.toAddressParam(poiSelectParam),
                        param, stationV2Info, selectedPoi, cardListener);
    }

    public void expand() {
        if (view == null) {
            return;
        }
        // The CardManager flag is only set on the change into visible, but unlike ensureVisible
        // the slide-in below runs on every call.
        if (view.getVisibility() != View.VISIBLE) {
            CardManager.getInstance()
                    .setCardVisible("station_entrance_type", true);
        }
        view.setVisibility(View.VISIBLE);
        animateIn();
    }

    private void animateIn() {
        if (view == null) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // The card slides from one view-height below up to translationY 0 in 200 ms, after any
        // running animation is cancelled.
        animator = ObjectAnimator.ofFloat(view, "translationY",
                view.getHeight(), 0f);
        animator.setDuration(200L);
        animator.setInterpolator(AnimInterpolators.getInstance().getDefaultInterpolator());
        animator.start();
    }

    public void ensureVisible() {
        if (view == null) {
            return;
        }
        // Both CardManager and the animation are touched only on the change into visible, so calls
        // while already showing just keep it visible.
        if (view.getVisibility() != View.VISIBLE) {
            CardManager.getInstance()
                    .setCardVisible("station_entrance_type", true);
            animateIn();
        }
        view.setVisibility(View.VISIBLE);
    }

    public void reset() {
        // Forgetting the trace and POI makes the next show go through instead of being skipped as
        // a repeat.
        currentPoi = null;
        traceId = "empty";
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void destroy() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (animator != null) {
            animator.cancel();
        }
        currentPoi = null;
        traceId = "empty";
        // Clearing instance lets the next factory call build a fresh object, and removeCard
        // unregisters the key added in initView.
        instance = null;
        view = null;
        CardManager.getInstance()
                .removeCard("station_entrance_type");
    }
}
