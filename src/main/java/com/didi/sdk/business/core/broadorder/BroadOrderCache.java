/*
 * Holds at most one broadcast order in a LiveData and keeps a per-user key-value store in step
 * with it as JSON. It also records which strive, cancel or refuse outcome arrived for that order,
 * using one LiveData per outcome kind. Each on... entry point checks through canPostResult that
 * the result's id matches the held order and that no outcome is recorded yet, so only the first
 * outcome per order is published. setOrder calls clear first, so a new order starts with every
 * outcome LiveData null. The order LiveData is observed forever, and its observer writes or
 * removes the stored copy on the disk-IO scheduler. A location-report listener, attached or
 * detached by a toggle, posts an API cancellation once the held order has expired.
 */
package com.didi.sdk.business.core.broadorder;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.BroadOrderApi;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.KeyValueStore;
import com.didi.sdk.business.api.PreferenceFactory;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.broadorder.api.data.Request;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil;
import com.didi.sdk.business.core.broadorder.util.BroadCacheFixApollo;
import com.didi.sdk.business.core.locationreport.api.LocationReportImpl;
import com.didi.sdk.business.core.locationreport.api.LocationReportListeners.IReportListener;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.tools.utils.Schedulers;
import com.google.gson.Gson;

/**
 * 订单缓存及抢单/拒单结果相关逻辑
 */
public class BroadOrderCache implements Observer, BroadOrderHolder {

    /**
     * Initial value of stateCode until updateStateCode assigns one.
     */
    private static final int DEFAULT_STATE_CODE = -1;

    private static final String LOG_PREFIX = "BroadOrderCache -> ";


    private final MutableLiveData<BroadOrder> orderLiveData = new MutableLiveData<>();

    private final MutableLiveData<Request> orderInfoLiveData = new MutableLiveData<>();

    /**
     * The store name ends with the user id read at construction, so each user gets a separate
     * stored order, fixed for this instance's lifetime.
     */
    private final KeyValueStore.Storage store = PreferenceFactory.getInstance()
            .getStore("hh_broadorder_broadOrderCache" + UserSession.getInstance().getUid());

    /**
     * A non-null value in one of these outcome LiveData means that outcome arrived for the held
     * order. hasStriveResult reads the five strive ones and isOrderRefused reads
     * refuseSucceedData; refuseFailedData is read by neither.
     */
    private final MutableLiveData<BroadOrderStriveResult> striveSucceedData = new MutableLiveData<>();

    private final MutableLiveData<BroadOrderStriveResult> strivedData = new MutableLiveData<>();

    private final MutableLiveData<BroadOrderStriveResult> striveFailedData = new MutableLiveData<>();

    private final MutableLiveData<BroadOrderStriveResult> canceledFromApiData = new MutableLiveData<>();

    private final MutableLiveData<BroadOrderResultCancelled> canceledFromPushData = new MutableLiveData<>();

    private final MutableLiveData<BroadOrderRefuseResponse> refuseSucceedData = new MutableLiveData<>();

    private final MutableLiveData<BroadOrderRefuseResponse> refuseFailedData = new MutableLiveData<>();

    private int stateCode = DEFAULT_STATE_CODE;

    private BroadOrderTimeStore callback;

    /**
     * Attaches or detaches locationExpireListener when the toggle flips, matching what the
     * constructor does for the initial toggle state.
     */
    private BroadCacheFixApollo.IToggleChangeListener toggleListener = new BroadCacheFixApollo.IToggleChangeListener() {
        @Override
        public void onLocationReportChanged(boolean enable) {
            if (enable) {
                LocationReportImpl.getInstance().setCallback(locationExpireListener);
            } else {
                LocationReportImpl.getInstance().removeCallback(locationExpireListener);
            }
        }
    };

    /**
     * Runs on every location report; because it goes through onOrderCanceledFromApi and
     * canPostResult, it posts at most once per held order and never after another outcome is
     * recorded.
     */
    private IReportListener locationExpireListener = new IReportListener() {
        @Override
        public void onReport() {
            BroadOrder broadOrder = getOrder();
            if (broadOrder != null && broadOrder.isExpired()) {
                BusinessLogger.getInstance().log(LOG_PREFIX, "Location Report check broadOrder is expired, post canceled");
                BroadOrderCache.this.onOrderCanceledFromApi(new BroadOrderStriveResult(broadOrder.getOrderId()));
            }
        }
    };


    /**
     * LiveData only accepts observeForever on the main thread, so a constructor running on another
     * thread posts the registration there instead of calling it directly.
     */
    public BroadOrderCache(BroadOrderTimeStore callback) {
        this.callback = callback;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observeOrderLiveData();
        } else {
            Schedulers.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                    observeOrderLiveData();
                }
            });
        }

        if (BroadCacheFixApollo.allowCheckWhenLocationReport()) {
            LocationReportImpl.getInstance().setCallback(locationExpireListener);
        }
        BroadCacheFixApollo.registerToggleChangeListener(toggleListener);
    }

    private void observeOrderLiveData() {
        orderLiveData.observeForever(this);
    }

    public BroadOrder getOrder() {
        return orderLiveData.getValue();
    }

    public LiveData<BroadOrder> getOrderLiveData() {
        return orderLiveData;
    }

    public LiveData<Request> getOrderInfoLiveData() {
        return orderInfoLiveData;
    }

    /**
     * order must be non-null, since its mOid is read first. clear() nulls the order, which makes
     * the observer queue removal of the stored copy; setValue then queues the write of the new
     * one, and both tasks are queued in that order. Like every setValue here, it must be called on
     * the main thread.
     */
    public void setOrder(BroadOrder order) {
        log(LOG_PREFIX + "setOrder " + order.mOid);
        clear();
        orderLiveData.setValue(order);
        BroadOrderTechOmegaUtil.startTrackOrderCacheTimeout(order.mOid);
    }

    /** No order is held any more, or the held one stayed longer than the cache keeps one. */
    public boolean isOrderExpired() {
        BroadOrder order = getOrder();
        return order == null || order.isExpired();
    }

    // 没有订单，或当前订单已有抢单/拒单结果
    public boolean isIdle() {
        return getOrder() == null || hasStriveOrRefuseResult();
    }

    /**
     * 使用order刷新缓存中相同oid的订单
     */
    @Override
    public boolean refreshOrder(BroadOrder order) {
        BroadOrder currentOrderInCache = orderLiveData.getValue();
        if (currentOrderInCache == null || !currentOrderInCache.mOid.equals(order.mOid)) {
            return false;
        }

        log(LOG_PREFIX + "refreshOrder " + order.mOid);

        order.mPullType = currentOrderInCache.mPullType;
        order.receiveTime = currentOrderInCache.receiveTime;
        order.mIsSerial = currentOrderInCache.mIsSerial;
        order.isRecoveryFromCache = currentOrderInCache.isRecoveryFromCache;
        orderLiveData.setValue(order);
        return true;
    }

    /**
     * Removes any pending order-timeout task before recording the new state.
     */
    void updateStateCode(int state) {
        cancelOrderTimeout();
        this.stateCode = state;
    }





    // 以下用orderId来区分针对哪个订单的操作
    public void onStriveSucceed(BroadOrderStriveResult result) {
        if (!canPostResult(result.getOrderID())) {
            return;
        }
        log(LOG_PREFIX + "postResultStriveSucceed");

        callback.markStriveSuccess();

        // 上报抢单成功
        BroadOrderApi.getInstance().reportStriveSucceed(result.getOrderID());

        striveSucceedData.setValue(result);
    }

    /**
     * After publishing, each of the four cancel/strive outcomes sends the held order to
     * BroadOrderManager with the same AssignOtherStrived filter type.
     */
    public void onOrderCanceledFromApi(BroadOrderStriveResult result) {
        if (!canPostResult(result.getOrderID())) {
            return;
        }
        log(LOG_PREFIX + "postResultOrderCanceledFromApi");
        canceledFromApiData.setValue(result);
        BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().sendOrderFilter(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
    }

    /**
     * Push cancellations carry their id in mOrderId rather than through getOrderID().
     */
    public void onOrderCanceledFromPush(BroadOrderResultCancelled result) {
        if (!canPostResult(result.mOrderId)) {
            return;
        }
        log(LOG_PREFIX + "postResultOrderCanceledFromPush");
        canceledFromPushData.setValue(result);
        BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().sendOrderFilter(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
    }

    public void onOrderStrived(BroadOrderStriveResult result) {
        if (!canPostResult(result.getOrderID())) {
            return;
        }
        log(LOG_PREFIX + "postResultOrderStrived");
        strivedData.setValue(result);
        BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().sendOrderFilter(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
    }

    public void onStriveFailed(BroadOrderStriveResult result) {
        if (!canPostResult(result.getOrderID())) {
            return;
        }
        log(LOG_PREFIX + "postResultStrivedFailed");
        striveFailedData.setValue(result);
        BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().sendOrderFilter(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
    }

    /**
     * Once this is set, isOrderRefused returns true and canPostResult rejects any further result
     * for the order.
     */
    public void onRefuseSucceed(BroadOrderRefuseResponse response) {
        if (!canPostResult(response.oid)) {
            return;
        }
        log(LOG_PREFIX + "postResultRefuseSucceed");
        refuseSucceedData.setValue(response);
    }

    /**
     * Only the id is checked, so a refuse failure is published even after another outcome. Because
     * refuseFailedData is not read by hasStriveOrRefuseResult, it does not block later outcomes
     * either.
     */
    public void onRefuseFailed(BroadOrderRefuseResponse response) {
        if (!isTheSameOrder(response.oid)) {
            return;
        }
        log(LOG_PREFIX + "postResultRefuseFailed");

        refuseFailedData.setValue(response);

    }

    public LiveData<BroadOrderStriveResult> getStriveSucceedLiveData() {
        return striveSucceedData;
    }

    public LiveData<BroadOrderStriveResult> getCanceledFromApiLiveData() {
        return canceledFromApiData;
    }

    public LiveData<BroadOrderResultCancelled> getCanceledFromPushLiveData() {
        return canceledFromPushData;
    }

    public LiveData<BroadOrderStriveResult> getStrivedLiveData() {
        return strivedData;
    }

    public LiveData<BroadOrderStriveResult> getStriveFailedLiveData() {
        return striveFailedData;
    }

    public LiveData<BroadOrderRefuseResponse> getRefuseSucceedLiveData() {
        return refuseSucceedData;
    }

    public LiveData<BroadOrderRefuseResponse> getRefuseFailedLiveData() {
        return refuseFailedData;
    }

    /**
     * 判断是否需要发送该订单的结果
     */
    private boolean canPostResult(String orderId) {
        boolean postResultEnable = isTheSameOrder(orderId) && !hasStriveOrRefuseResult();
        log("BroadOrderCache -> postResultEnable " + postResultEnable);
        return postResultEnable;
    }

    /**
     * Strive outcomes are checked before the refuse outcome; the first one found returns true.
     */
    private boolean hasStriveOrRefuseResult() {
        if (hasStriveResult()) {
            log(LOG_PREFIX + "isThereStriveOrRefuseResult: has received result");
            return true;
        }

        if (isOrderRefused()) {
            log(LOG_PREFIX + "isThereStriveOrRefuseResult: has refused");
            return true;
        }

        log(LOG_PREFIX + "isThereStriveOrRefuseResult: false");
        return false;
    }


    private boolean isTheSameOrder(String orderId) {
        BroadOrder order = getOrder();
        if (order == null) {
            log(LOG_PREFIX + "isTheSameOrder. false (illegal order cache)");
            return false;
        }

        // A null orderId gives false here.
        if (!order.mOid.equals(orderId)) {
            log(LOG_PREFIX + "isTheSameOrder. false (oid mismatch)");
            return false;
        }

        log(LOG_PREFIX + "isTheSameOrder true");
        return true;
    }

    @Override
    public boolean hasStriveResult() {
        boolean hasStriveSucceed = striveSucceedData.getValue() != null;
        boolean hasCanceledFromApi = canceledFromApiData.getValue() != null;
        boolean hasCanceledFromPush = canceledFromPushData.getValue() != null;
        boolean hasStrived = strivedData.getValue() != null;
        boolean hasStriveFailed = striveFailedData.getValue() != null;

        log(LOG_PREFIX + "isThereStriveResult "
                + hasStriveSucceed + ", "
                + hasCanceledFromApi + ", "
                + hasCanceledFromPush + ", "
                + hasStrived + ", "
                + hasStriveFailed);

        boolean hasResult = hasStriveSucceed || hasCanceledFromApi
                || hasCanceledFromPush || hasStrived || hasStriveFailed;

        log(LOG_PREFIX + "isThereStriveResult " + hasResult);
        return hasResult;
    }


    private boolean isOrderRefused() {
        boolean refused = refuseSucceedData.getValue() != null;
        log("BroadOrderCache -> isOrderRefused " + refused);

        return refused;
    }


    public void clear() {
        log(LOG_PREFIX + "clear ");
        BroadOrder order = getOrder();
        // The oid is read before the order is nulled, since it is not reachable afterwards; with
        // no order, null is passed.
        BroadOrderTechOmegaUtil.stopTrackOrderCacheTimeout(order != null ? order.mOid : null);

        // Nulling the order makes onChanged remove the stored copy.
        orderLiveData.setValue(null);
        striveSucceedData.setValue(null);
        canceledFromApiData.setValue(null);
        canceledFromPushData.setValue(null);
        strivedData.setValue(null);
        striveFailedData.setValue(null);
        refuseSucceedData.setValue(null);
        refuseFailedData.setValue(null);
        cancelOrderTimeout();
    }

    public void cancelOrderTimeout() {
        // The pending task belongs to the BroadOrderManager singleton, so this removes it
        // whichever cache scheduled it.
        if (BroadOrderManager.getInstance().getPendingRunnable() != null) {
            Schedulers.removeTaskFromMainThread(BroadOrderManager.getInstance().getPendingRunnable());
        }
    }

    private static void log(String log) {
        BusinessLogger.getInstance().log(log);
    }

    /**
     * Every setValue on orderLiveData ends here, including refreshOrder, so the stored copy
     * follows the held order: non-null is written, null is removed.
     */
    @Override
    public void onChanged(Object o) {
        BroadOrder order = (BroadOrder) o;

        if (order != null) {
            storeOrder(order);
        } else {
            removeOrderFromLocal();
        }
    }

    /**
     * Applies the same write-or-remove rule as onChanged without changing the held order or
     * notifying observers.
     */
    public void persistOrder(BroadOrder order) {
        if (order != null) {
            storeOrder(order);
        } else {
            removeOrderFromLocal();
        }
    }

    private void storeOrder(final BroadOrder order) {
        // For orders HhOrderSelector recognises, no write happens and whatever is already stored
        // stays in place.
        if (HhOrderSelector.isHhOrderSelectorOrder(order)) {
            log(LOG_PREFIX + "storeOrder cancel -> isFromHhOrderSelector");
            return;
        }
        // Serialization runs on the disk thread, so the JSON reflects the order's fields when the
        // task runs, not when it was queued.
        Schedulers.executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                store.putString("order", new Gson().toJson(order));
            }
        });
    }

    private void removeOrderFromLocal() {
        Schedulers.executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                store.remove("order");
            }
        });
    }

    public BroadOrder getOrderFromLocal() {
        return loadOrderFromLocal();
    }

    private BroadOrder loadOrderFromLocal() {
        // A missing or unparsable stored value ends in null: Gson returns null for a null string,
        // so setting the flag then throws and is caught. In that case the stored entry is not
        // removed.
        BroadOrder order = null;
        if (store.contains("order")) {
            try {
                order = new Gson().fromJson(store.getString("order", null), BroadOrder.class);
                // refreshOrder keeps this flag, so a restored order stays marked even after the
                // server sends a newer copy.
                order.isRecoveryFromCache = true;
            } catch (Exception e) {
                log(LOG_PREFIX + "loadOrderFromLocal exception: " + e.getLocalizedMessage());
            }
        }

        if (order == null) {
            return null;
        }

        // An expired stored order is deleted so later loads skip it.
        if (order.isExpired()) {
            log(LOG_PREFIX + "loadOrderFromLocal cancel -> expired");
            removeOrderFromLocal();
            return null;
        }

        log(LOG_PREFIX + "loadOrderFromLocal -> cached");

        return order;
    }
}
