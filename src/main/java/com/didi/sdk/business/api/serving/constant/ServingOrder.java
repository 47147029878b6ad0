/*
 * Read-only view of an in-service order. It joins the IM and playback order contracts, so one
 * object can be passed to both services. It adds flags for payment, cancel, pickup, rating,
 * carpool, communication and safety, start and end points, and a nested countdown.
 */
package com.didi.sdk.business.api.serving.constant;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.playStateListener;

public interface ServingOrder extends
        IMServiceProvider.IMOrder, playStateListener.PlayOrder {
    /**
     * Candidate values for getSubType; as interface fields they are implicitly public static
     * final.
     */
    int SUB_TYPE_0 = 0;
    int SUB_TYPE_1 = 1;
    int SUB_TYPE_2 = 2;

    @Override
    int getStatus();

    String getDriverPhone();

    String getOrderId();

    boolean isPaid();

    @Override
    int getPriority();

    int getSubType();

    int getRole();

    boolean isAutoAssigned();

    boolean isReassigned();

    boolean isCompleted();

    /**
     * The nested Countdown pairs an expiry flag with the remaining time, so callers need not
     * compute expiry themselves.
     */
    Countdown getCountdown();

    boolean isCancelable();

    boolean isCanceled();

    boolean isPickedUp();

    boolean isRated();

    boolean isCarpool();

    boolean isUrgent();

    boolean isServing();

    MapServiceProvider.Poi getStartPoi();

    MapServiceProvider.Poi getEndPoi();

    boolean isCallEnabled();

    boolean isVoiceEnabled();

    boolean isChatEnabled();

    boolean isSafetyOn();

    boolean isDestinationChanged();

    boolean isArrived();

    interface Countdown {

        boolean isExpired();

        long getRemainingMillis();
    }
}
