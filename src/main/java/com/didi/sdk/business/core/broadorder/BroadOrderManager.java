/*
 * Handles broadcast orders from arrival to display, through one eagerly created instance whose
 * constructor registers the push listeners and observes the cache's result LiveData. onNewOrder
 * reports the order, runs it through the filter chain and, if it is kept, stores it in the cache
 * and starts the puller. The pulled order is handed to the main thread. It then either goes
 * straight to serving when it is top-speed, or is shown and gets a delayed PendingOrderRunnable
 * that speaks or notifies after the silent time. Strive, cancel and failure results arriving
 * through the cache cancel the puller and clear the cache, and the first serving callback decides
 * whether a locally kept order is re-pulled. The cache, puller, time store, firstPull and
 * pendingRunnable are shared by all these paths.
 */
package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.AbTestManager;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.AppStateService;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.api.ToggleServiceProvider;
import com.didi.sdk.business.core.broadorder.util.BroadCacheFixApollo;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.api.push.BusinessApiManager;
import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.core.broadorder.api.data.Request;
import com.didi.sdk.business.core.broadorder.filter.FilterChain;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFilterPolicy;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFilterable;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFilteringPolicy;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.TopSpeedInfo;
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil;
import com.didi.sdk.business.core.broadorder.track.OrderTrackingUtil;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi;
import com.didi.sdk.foundation.protobuf.DispatchMessageType;
import com.didi.sdk.foundation.protobuf.DriverBroadcastOrderExtraInfo;
import com.didi.sdk.foundation.protobuf.DriverFilterOrderReq;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.foundation.tools.AppUtil;
import com.didi.sdk.foundation.tools.NotificationHelper;
import com.didi.sdk.foundation.tools.WakeLockManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.apollo.sdk.IExperiment;

import java.math.BigInteger;
import java.util.ArrayList;

import okio.ByteString;

/**
 * Central controller for broadcast orders: receives new orders, filters them, pulls them
 * and shows the pulled order.
 */
public class BroadOrderManager {

    private static final String TAG_PREFIX = "BroadOrderManager -> ";

    /**
     * Built when the class initializes, so the constructor's listener registration and LiveData
     * observers run once, on first access to getInstance.
     */
    private static final BroadOrderManager instance = new BroadOrderManager();

    /**
     * Holds only the latest delayed prompt; processBroadOrderToBeShown removes the previous one
     * from the main thread before replacing it, and it stays null until a non-top-speed order has
     * been shown.
     */
    private PendingOrderRunnable pendingRunnable = null;

    /**
     * One time store is shared by the cache, the puller callbacks and getLastSuccessTime, so a
     * reset in one path is seen by the others.
     */
    private final BroadOrderTimeStore broadOrderTimes = new BroadOrderTimeStore();

    private final FilterChain filterChain = new FilterChain();
    private final BroadOrderCache orderRepository = new BroadOrderCache(broadOrderTimes);
    /**
     * The callback runs off the main thread; only dispatchPulledOrder's work is moved to the main
     * thread, while time, cache and puller resets happen on the calling thread.
     */
    private final BroadOrderPuller puller = new BroadOrderPuller(orderRepository, new BroadOrderPuller.PullerCallback() {

        @Override
        public void onOrderPulled(BroadOrderPuller puller, BroadOrder order) {
            // The success time is recorded before anything else so getLastSuccessTime reflects
            // this pull even if display fails later.
            broadOrderTimes.markBroadSuccess();
            BusinessLogger.getInstance().info(TAG_PREFIX + "BroadOrderPuller -> onSucceed: " + order.mOid);
            OrderTrackingUtil.trackOrderReceived(order.mOid, AppInfoService.getInstance().getInstallTime());
            // The order is already in hand, so the pending pull is cancelled to stop further
            // attempts before display starts.
            BroadOrderManager.this.puller.cancel();

            Schedulers.executeOnMainThread(() -> dispatchPulledOrder(order));
        }

        private void dispatchPulledOrder(BroadOrder order) {
            notifyOrderPullSucceed(order);
        }

        @Override
        public void onCancelled() {
            // A cancelled pull leaves no order to show, so times, puller and cache are all reset
            // together, the same as after a strive result.
            broadOrderTimes.clearBroadOrderTimes();
            BroadOrderManager.this.puller.cancel();
            BroadOrderManager.this.orderRepository.clear();
        }

        @Override
        public void onStriveResult(BroadOrderPuller puller, BroadOrderStriveResult result) {
            BusinessLogger.getInstance().info(TAG_PREFIX + "BroadOrderPuller -> onFinish: ");
            broadOrderTimes.clearBroadOrderTimes();
            BroadOrderManager.this.puller.cancel();
            BroadOrderManager.this.orderRepository.clear();
        }
    });

    /**
     * Shares the cache with the puller so the serving path reads the same order that was stored.
     */
    private final TopSpeedOrderProcessor topSpeedProcessor = new TopSpeedOrderProcessor(orderRepository);

    /**
     * These four listeners are registered with the push manager in registerListeners, before the
     * constructor attaches the LiveData observers.
     */
    private final BroadOrderTracker.OrderListener orderListener = new BroadOrderTracker.OrderListener();
    private final BroadOrderTracker.ConfigListener configListener = new BroadOrderTracker.ConfigListener();
    private final BroadOrderTracker.TimeListener timeListener = new BroadOrderTracker.TimeListener();
    private final BroadOrderTracker.SelectorListener selectorListener = new BroadOrderTracker.SelectorListener();

    /**
     * True until the first serving state callback has been handled.
     */
    private boolean firstPull = true;

    /**
     * Observers are attached with observeForever and never removed, which suits a single instance
     * that lives as long as the process.
     */
    private BroadOrderManager() {
        registerListeners();

        orderRepository.getStriveSucceedLiveData().observeForever(new Observer<BroadOrderStriveResult>() {
            @Override
            public void onChanged(BroadOrderStriveResult result) {
                // Handled after every observer has had the result: going to serving clears the
                // cache, which would otherwise hand the later observers (the serial view) null.
                Schedulers.executeOnMainThread(() -> handleStriveResult(result));
            }

            // Acts only on a result whose id matches the cached order; otherwise it only sends the
            // local event broadcast.
            public void handleStriveResult(BroadOrderStriveResult result) {
                if (result == null) {
                    return;
                }

                // Sent before the id check, so every non-null strive result triggers the local
                // broadcast even when no matching order is cached.
                BroadcastUtil.sendLocalBroadcast(BroadOrderConstants.BROAD_ORDER_MANAGER_EVENT);
                BroadOrder order = orderRepository.getOrder();
                // A missing cached order or a different order id means the result belongs to
                // another order and is ignored.
                if (order == null || !TextUtil.isSameText(order.getOrderId(), result.getOrderID())) {
                    return;
                }

                // A secondary-pull order that is neither top-speed nor cancelable only goes to
                // serving while a pull is still pending; with no pending pull nothing happens
                // here.
                if (order.isSecondaryPull() && !order.isTopSpeed() && !order.isCancelable()) {
                    if (puller.hasPendingHandle()) {
                        //半指派是默认成单流程，走兜底逻辑
                        BusinessLogger.getInstance().info(TAG_PREFIX, "拉单过程中-半指派默认成单流程，走兜底逻辑");
                        puller.cancel();
                        WakeLockManager.getInstance().releaseWakeLock(WakeLockManager.WAKE_FLAG_16);
                        AppUtil.bringAppForegroundIfNot();
                        // Releases the wake lock and brings the app forward before serving, the
                        // same steps the normal display path takes.
                        topSpeedProcessor.processOrderToServing(order);
                    }
                } else if (result.striveType == 1 || order.isTopSpeed()) {
                    if (!order.isFromHhOrderSelector) {
                        topSpeedProcessor.processOrderToServing(order);
                    }
                }
            }
        });

        // Each of these four observers applies the same clearing rule to a different global result
        // stream.
        orderRepository.getCanceledFromApiLiveData().observeForever(this::onApiOrderCanceled);

        orderRepository.getCanceledFromPushLiveData().observeForever(this::onPushOrderCanceled);

        orderRepository.getStrivedLiveData().observeForever(this::onLiveStrived);

        orderRepository.getStriveFailedLiveData().observeForever(this::onStriveFailed);

        // Registered last, after every cache observer is in place.
        AppStateService.getInstance().registerForegroundStateChangeListener(new BroadOrderRecovery());
    }

    public PendingOrderRunnable getPendingRunnable() {
        return pendingRunnable;
    }

    /**
     * When the toggle allows clearing on global results, the cache is cleared at once whether or
     * not a pull is running; otherwise it is cleared only together with cancelling a pending pull.
     * Example: toggle off and no pending pull leaves the cache untouched.
     */
    private void onApiOrderCanceled(BroadOrderStriveResult orderState) {
        if (orderState == null) {
            return;
        }

        BusinessLogger.getInstance().info(TAG_PREFIX, "LiveResultOrderCanceledFromApi received");
        if (BroadCacheFixApollo.allowClearWhenGlobalPushResult()){
            orderRepository.clear();
        }
        if (puller.hasPendingHandle()) {
            BusinessLogger.getInstance().info(TAG_PREFIX, "LiveResultOrderCanceledFromApi received" + " && is pulling order-> reset puller");
            puller.cancel();
            // 清空其他无必要数据
            if (!BroadCacheFixApollo.allowClearWhenGlobalPushResult()){
                orderRepository.clear();
            }
        }
    }

    /**
     * Same clearing rule as onApiOrderCanceled, applied to cancellations that arrive by push.
     */
    private void onPushOrderCanceled(BroadOrderResultCancelled orderState) {
        if (orderState == null) {
            return;
        }

        BusinessLogger.getInstance().info(TAG_PREFIX, "LiveResultOrderCanceledFromPush received");
        if (BroadCacheFixApollo.allowClearWhenGlobalPushResult()){
            orderRepository.clear();
        }
        if (puller.hasPendingHandle()) {
            BusinessLogger.getInstance().info(TAG_PREFIX, "LiveResultOrderCanceledFromPush received" + " && is pulling order-> reset puller");
            puller.cancel();
            // 清空其他无必要数据
            if (!BroadCacheFixApollo.allowClearWhenGlobalPushResult()){
                orderRepository.clear();
            }
        }
    }

    /**
     * Same clearing rule, applied when the order is reported as already strived.
     */
    private void onLiveStrived(BroadOrderStriveResult orderState) {
        if (orderState == null) {
            return;
        }

        BusinessLogger.getInstance().info(TAG_PREFIX, "LiveResultOrderStrived received");
        if (BroadCacheFixApollo.allowClearWhenGlobalPushResult()){
            orderRepository.clear();
        }
        if (puller.hasPendingHandle()) {
            BusinessLogger.getInstance().info(TAG_PREFIX, "LiveResultOrderStrived received" + " && is pulling order-> reset puller");
            puller.cancel();
            // 清空其他无必要数据
            if (!BroadCacheFixApollo.allowClearWhenGlobalPushResult()){
                orderRepository.clear();
            }
        }
    }

    /**
     * Same clearing rule, applied when striving for the order failed.
     */
    private void onStriveFailed(BroadOrderStriveResult orderState) {
        if (orderState == null) {
            return;
        }

        BusinessLogger.getInstance().info(TAG_PREFIX, "LiveResultStrivedFailed received");
        if (BroadCacheFixApollo.allowClearWhenGlobalPushResult()){
            orderRepository.clear();
        }
        if (puller.hasPendingHandle()) {
            BusinessLogger.getInstance().info(TAG_PREFIX, "LiveResultStrivedFailed received" + " && is pulling order-> reset puller");
            puller.cancel();
            // 清空其他无必要数据
            if (!BroadCacheFixApollo.allowClearWhenGlobalPushResult()){
                orderRepository.clear();
            }
        }
    }


    /**
     * Called from the constructor, so these push listeners are live as soon as the instance
     * exists.
     */
    private void registerListeners() {
        BusinessApiManager.getInstance().register(orderListener);
        BusinessApiManager.getInstance().register(configListener);
        BusinessApiManager.getInstance().register(timeListener);
        BusinessApiManager.getInstance().register(selectorListener);
    }

    public static BroadOrderManager getInstance() {
        return instance;
    }

    public boolean hasCurrentOrder() {
        return orderRepository.getOrder() != null;
    }

    /**
     * All three must hold: an order is cached, no pull is pending, and the order selector is not
     * striving, so any one active process blocks a new pull.
     */
    public boolean canPullOrder() {
        return hasCurrentOrder() && !puller.hasPendingHandle() && !OrderSelectorApi.getInstance().isStrivingOrder();
    }

    public long getLastSuccessTime() {
        return broadOrderTimes.getLastBroadSuccessTime();
    }


    public BroadOrderTimeStore getBroadOrderTimes() {
        return broadOrderTimes;
    }


    /**
     * Judge whether the given activity is allowed to be shown on.
     *
     * @param activity activity instance to display order
     * @return true if it is allowed
     */
    public boolean canShowOnActivity(Activity activity) {
        // A null activity is treated as allowed.
        if (activity == null) {
            return true;
        }

        // Activities implement OrderFilterable interface first then OrderFilterPolicy annotation
        if (activity instanceof OrderFilterable) {
            // An activity implementing OrderFilterable decides by itself, even if it also carries
            // the annotation.
            return ((OrderFilterable) activity).isAllowed();
        }

        // Without the interface, only an annotation whose policy is DISCARD blocks display; any
        // other policy, or no annotation, allows it.
        if (activity.getClass().isAnnotationPresent(OrderFilterPolicy.class)) {
            OrderFilterPolicy annotation = activity.getClass().getAnnotation(OrderFilterPolicy.class);
            return OrderFilteringPolicy.DISCARD != annotation.getPolicy();
        }

        return true;
    }

    /**
     * Reports a filter event to the dispatch server as a no-response message and returns the value
     * from send. Null comes back when the order, its id or the session token is missing, or
     * serialization yields no bytes.
     */
    public BigInteger sendOrderFilter(Request order, int filterType) {
        if (order == null || TextUtil.isEmpty(order.getOrderId())) {
            return null;
        }

        String orderId = order.getOrderId();

        // The session is refreshed first so the token placed in the request is current.
        UserSession.getInstance().refreshSession();
        String userId = UserSession.getInstance().getToken();

        if (TextUtil.isEmpty(orderId) || TextUtil.isEmpty(userId)) {
            return null;
        }

        DriverFilterOrderReq.LastFilter.Builder lastFilterBuilder = new DriverFilterOrderReq.LastFilter.Builder();
        lastFilterBuilder.order_id(orderId);
        lastFilterBuilder.filter_type(filterType);
        lastFilterBuilder.broadcast_type(order.getServiceType());
        lastFilterBuilder.history_num(order.getHistoryNum());

        // Records the class name of the foreground activity, or an empty page when none is known.
        Activity curActivity = ContextProviderService.getInstance().getCurrentActivity();

        if (curActivity != null) {
            lastFilterBuilder.current_page(curActivity.getLocalClassName());
        } else {
            lastFilterBuilder.current_page("");
        }

        BusinessLogger.getInstance().info("Order Filter type:" + filterType + ":" + orderId + ":" + lastFilterBuilder.current_page);

        // An extra-info message built with no fields set is serialized into send_info.
        DriverBroadcastOrderExtraInfo extraInfo = new DriverBroadcastOrderExtraInfo.Builder().build();
        byte[] extraInfoBytes = extraInfo.toByteArray();
        lastFilterBuilder.send_info(ByteString.of(extraInfoBytes, 0, extraInfoBytes.length));

        DriverFilterOrderReq.Builder filterBuilder = new DriverFilterOrderReq.Builder();
        filterBuilder.phone("");
        filterBuilder.token(userId);
        filterBuilder.push_token(order.getPushToken());
        filterBuilder.lastFilter(lastFilterBuilder.build());
        // The request is nested twice: LastFilter inside DriverFilterOrderReq, whose bytes become
        // the payload of a BinaryMsg typed as a filter-order request.
        DriverFilterOrderReq req = filterBuilder.build();

        BinaryMsg.Builder binaryBuilder = new BinaryMsg.Builder();
        byte[] reqBytes = req.toByteArray();
        binaryBuilder.payload(ByteString.of(reqBytes, 0, reqBytes.length));
        binaryBuilder.type(DispatchMessageType.kDispatchMessageTypeDriverFilterOrderReq.getValue());
        BinaryMsg binaryMsg = binaryBuilder.build();

        byte[] msgBytes = binaryMsg.toByteArray();
        if (msgBytes == null) {
            return null;
        }
        return BusinessApiManager.getInstance().send(MsgType.kMsgTypeDispatchSvrNoRspReq.getValue(), msgBytes);
    }

    public BroadOrderCache getOrderRepository() {
        return orderRepository;
    }

    private void notifyOrderPullSucceed(BroadOrder order) {


        BusinessLogger.getInstance().info(TAG_PREFIX, "notifyOrderPullSucceed oid = " + (order != null ? order.getOrderId() : null));

        processBroadOrderToBeShown(order);
    }

    /**
     * Package-visible entry for display. Top-speed orders skip the shown page and go straight to
     * serving, while other orders are shown and get a delayed voice and notification prompt.
     */
    void processBroadOrderToBeShown(BroadOrder order) {
        if (order == null) {
            BusinessLogger.getInstance().info(TAG_PREFIX, "processBroadOrderToBeShown canceled. order is null");
            return;
        }

        if (order.isTopSpeed()) {
            BusinessLogger.getInstance().info(TAG_PREFIX, "processOrderToBeShown -> TopSpeedProcessor.processOrderToServing");
            topSpeedProcessor.processOrderToServing(order);
        } else {
            // The wake lock is released and the app brought to the foreground before the
            // flavor-specific display, so the order page can appear.
            WakeLockManager.getInstance().releaseWakeLock(WakeLockManager.WAKE_FLAG_16);
            AppUtil.bringAppForegroundIfNot();

            BusinessLogger.getInstance().info(TAG_PREFIX, "processOrderToBeShown -> FlavorBroadOrderManager.processBroadOrderToBeShown");
            FlavorBroadOrderManager.processBroadOrderToBeShown(order);

            // Removing the earlier runnable ensures only the newest shown order gets the delayed
            // prompt.
            if (pendingRunnable != null) {
                Schedulers.removeTaskFromMainThread(pendingRunnable);
            }

            pendingRunnable = new PendingOrderRunnable(order);
            // The prompt fires after the time store's silent time; if another order is shown
            // within that window, this runnable is removed before it runs.
            Schedulers.executeOnMainThreadDelay(pendingRunnable, broadOrderTimes.getSilentTime());
            BroadOrderTechOmegaUtil.stopTrackBroadOrderPageShowTimeout(order.getOrderId());
        }
    }

    public TopSpeedInfo getTopSpeedInfo(Intent data) {
        return topSpeedProcessor.extractTopSpeedInfo(data);
    }

    /**
     * Each call registers another ServingListener with the serving manager, and none is
     * unregistered here.
     */
    public void setStateListener(final StateListener stateListener) {
        ServingManager servingManager = OrderServingService.getInstance().getServingManager();
        servingManager.register(new ServingManager.ServingListener() {
            @Override
            public void onServingReady(String serviceTag) {
                if (stateListener != null) {
                    stateListener.onReady();
                }

                // Only the first ready callback clears the cache; later ready callbacks leave it
                // alone.
                if (firstPull) {
                    firstPull = false;
                    orderRepository.clear();
                }
            }

            @Override
            public void onServingFailed() {
                if (stateListener != null) {
                    stateListener.onError();
                }
                // Failure and cancellation both try to resume a locally kept order, but only while
                // firstPull is still true.
                resetFirstPull();
            }

            @Override
            public void onServingCancelled() {
                if (stateListener != null) {
                    stateListener.onAbort();
                }
                resetFirstPull();
            }

            // Runs at most once, and only if no serving callback has already cleared firstPull. A
            // locally stored order is put back in the cache and pulled again.
            private void resetFirstPull() {
                if (!firstPull) {
                    return;
                }
                firstPull = false;

                // 留存策略，若之前有抢单请求，则继续处理
                BroadOrder pendingOrder = orderRepository.getOrderFromLocal();
                if (pendingOrder != null) {
                    orderRepository.setOrder(pendingOrder);
                    puller.startPull(pendingOrder);
                }
            }
        });
    }

    /**
     * The new-order filter report is sent for every order, including ones the filter chain then
     * drops.
     */
    public void onNewOrder(BroadOrder order) {
        sendOrderFilter(order, DriverOrderFilterType.DriverOrderFilterType_NewOrder.getValue());

        // A true result from filterOrder means the order is dropped; only orders it lets through
        // are tracked, cached and pulled.
        if (!filterChain.filterOrder(order)) {
            //埋点
            BroadOrderTechOmegaUtil.startTrackBroadOrderPageShowTimeout(order.getOrderId());
            //存单
            orderRepository.setOrder(order);
            //抢单
            puller.startPull(order);
        }
    }


    /**
     * Mapped from the serving callbacks: onReady from serving ready, onError from serving failed,
     * onAbort from serving cancelled.
     */
    public interface StateListener {
        void onReady();
        void onError();
        void onAbort();
    }


    /**
     * Plays the guide TTS and/or shows the guide notification while the app is in background,
     * as far as the toggle allows; otherwise only the order TTS is played.
     */
    public int playGuideTtsAndShowNotification(BroadOrder order, int extraTts) {
        // A missing or disallowing toggle, both params off, a foreground app, or an exception all
        // fall back to playTtsOnly. The return value is the code from the speak call.
        ToggleServiceProvider.Toggle toggle = AbTestManager.getInstance().getToggle("hhdriver_broadorder_guide_tips");
        if (toggle == null || !toggle.allow()) {
            BusinessLogger.getInstance().info(TAG_PREFIX, "cancel playGuideTtsAndShowNotification.(apollo disallow)");
            return playTtsOnly(order, extraTts);
        }
        IExperiment apolloParams = toggle.getParams();
        boolean ttsEnable = false, notificationEnable = false;
        if (apolloParams != null) {
            // Only a param value of exactly 1 enables a feature; a missing param defaults to 0 and
            // counts as off.
            ttsEnable = apolloParams.getParam("tts", 0) == 1;
            notificationEnable = apolloParams.getParam("notification", 0) == 1;
        }
        if (!ttsEnable && !notificationEnable) {
            BusinessLogger.getInstance().info(TAG_PREFIX, "cancel playGuideTtsAndShowNotification.(apollo params disallow)");
            return playTtsOnly(order, extraTts);
        }
        try {
            Context appContext = ContextProviderService.getInstance().getContext();
            // In the foreground the guide is skipped, so the order prompt alone is spoken.
            if (!AppInfoService.getInstance().isInBackground()) {
                BusinessLogger.getInstance().info(TAG_PREFIX, "cancel playGuideTtsAndShowNotification.(run on foreground)");
                return playTtsOnly(order, extraTts);
            }
            AppInfoService appInfoProvider = AppInfoService.getInstance();
            String displayName = appInfoProvider.getAppName();
            String src = appInfoProvider.getPackageName();
            if (notificationEnable) {
                BusinessLogger.getInstance().info(TAG_PREFIX, "playGuideTtsAndShowNotification -> show notification");
                String notifyText = appContext.getString(R.string.hh_broadorder__guide_notification, displayName);
                // intent that opens the app from the notification
                Intent notificationIntent = new Intent(src + ".intent.action.notify")
                        .addCategory(src + ".intent.category.notify")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // The id comes from the current time cast to int, so each call posts under a
                // time-based id instead of one fixed id.
                NotificationHelper.showNotification((int) System.currentTimeMillis(), NotificationHelper.createNotification(notifyText, true, notificationIntent));
            }
            if (ttsEnable) {
                BusinessLogger.getInstance().info(TAG_PREFIX, "playGuideTtsAndShowNotification -> play tts");
                ArrayList<Object> ttsContent = new ArrayList<>();
                // A nonzero extraTts goes first as an Integer entry, then the guide sentence, then
                // the order text.
                if (extraTts != 0) {
                    ttsContent.add(extraTts);
                }
                ttsContent.add(appContext.getString(R.string.hh_broadorder_guide_tts, displayName));
                if (order != null) {
                    // With mPlayTxt "A" and mExtraInfo "B" the spoken entry is "A B"; with an
                    // empty mExtraInfo it is just "A".
                    ttsContent.add(TextUtil.isEmpty(order.mExtraInfo) ? order.mPlayTxt : order.mPlayTxt + " " + order.mExtraInfo);
                }
                return ToastServiceProvider.getInstance().speak(ttsContent, ToastServiceProvider.PRIORITY_HIGH, null);
            } else {
                // With notification on but TTS off, the notification is shown and the order prompt
                // is still spoken through playTtsOnly.
                return playTtsOnly(order, extraTts);
            }
        } catch (Exception e) {
            BusinessLogger.getInstance().error(TAG_PREFIX, "Failed to playGuideTtsAndShowNotification", e);
            return playTtsOnly(order, extraTts);
        }
    }

    /**
     * Speaks a nonzero extraTts followed by the order text at high priority; with a null order and
     * extraTts 0 the list passed to speak is empty.
     */
    public int playTtsOnly(BroadOrder order, int extraTts) {
        ArrayList<Object> ttsContent = new ArrayList<>();
        if (extraTts != 0) {
            ttsContent.add(extraTts);
        }
        if (order != null) {
            ttsContent.add(TextUtil.isEmpty(order.mExtraInfo) ? order.mPlayTxt : order.mPlayTxt + " " + order.mExtraInfo);
        }
        return ToastServiceProvider.getInstance().speak(ttsContent, ToastServiceProvider.PRIORITY_HIGH, null);
    }

    /**
     * Delayed task scheduled by processBroadOrderToBeShown; the code it gets from speaking is
     * stored back into the cache.
     */
    class PendingOrderRunnable implements Runnable{

        private BroadOrder order;

        public PendingOrderRunnable(BroadOrder order) {
            this.order = order;
        }

        @Override
        public void run() {
            // A cancelable order passes null, so no order text is spoken for it and only the guide
            // parts, if enabled, remain.
            int stateCode = playGuideTtsAndShowNotification(order.isCancelable() ? null : order, 0);
            // The speak result is written to the cache as the order's state code.
            orderRepository.updateStateCode(stateCode);
        }
    }
}
