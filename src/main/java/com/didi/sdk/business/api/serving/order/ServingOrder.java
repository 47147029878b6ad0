package com.didi.sdk.business.api.serving.order;

/**
 * An order as the serving part keeps it: ids, state, passenger and IM details.
 */
public interface ServingOrder {

    String getAppName();

    String getAppVersion();

    boolean isCarpool();

    String getDrvBindData();

    int getImTextBackgroundRes();

    String getImSecretKey();

    String getArea();

    String getRealPassengerPhone();

    String getStriveCarLevel();

    String getCarpoolId();

    int getImProductId();

    int getStatus();

    int getSid();

    String getPassengerNickName();

    String getPassengerHeadUrl();

    String getPhone();

    long getImPassengerId();

    boolean isPaid();

    int getOrderType();

    int getSubType();

    String getTravelId();

    int getPassengerCount();

    int getCompatStatus();

    String getOrderId();

    boolean isSpecialServing();

    boolean isAccepted();

    boolean isArrived();

    boolean isStarted();

    boolean isCanceled();

    boolean isNotStarted();

    boolean isNotServing();

    int getBusinessId();

    boolean isEnded();

    boolean needCallCountdown();

    Countdown getIvrCallConfig();

    boolean isServing();

    long getDriverId();

    String getDriverToken();

    boolean isTestOrder();

    boolean isVirtualNumber();

    boolean isSubstituteCall();

    boolean isImSupported();

    boolean isBookingOrder();

    boolean isRecordEnabled();

    interface Countdown {
        boolean isExpired();

        long getDuration();
    }
}
