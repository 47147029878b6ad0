/*
 * Routes a driver to the page that matches an order's state, and shows order push notifications.
 * fetchOrderAndGo loads the order detail and reports failure or success through the
 * ServingCallback. On success it broadcasts the order id locally and calls navigateToOrder, which
 * picks one of three launch paths. Every path sends an order with compat status 5 or higher to the
 * trip-end/detail page and the rest to the serving page. handlePushMessage is separate from
 * navigation: after the flow-switch and network checks it builds a channel-backed notification,
 * and in one case a toast, from the bundle's params_tts text.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.serving.ServingState;
import com.didi.sdk.business.api.serving.order.ServingOrder;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.AppInfo;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.serving.request.OrderDetailCallback;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.util.FlowSwitchUtils;
import com.peltelin.driver.util.NetworkUtils;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.TimeUtils;

/**
 * 订单流程相关工具类
 */

public final class FlowServingUtils {



    private static final int DEFAULT_TIMEOUT = 60;

    /**
     * Prepended to the warning and info lines logged by the navigation code so those entries can
     * be filtered; resolveActivityAction and showPushNotification log with their own tags instead.
     */
    private static final String LOG_PREFIX = "FlowServingOrderUtils -> ";

    /**
     * 服务页面跳转方式切换的Apollo Key
     */
    public static final String SWITCH_SERVING_PAGE = "hhdriver_switch_serving_page";

    /**
     * 刷新订单详情并根据订单状态跳转
     *
     * @param oid oid
     * @param showLoading 是否显示loading
     * @param callback 路由回调
     */
    public static void fetchOrderAndGo(String oid, boolean showLoading,
                                       final Bundle bundle, final ServingState.ServingCallback callback) {

        // An empty oid fails at once, before any loading indicator is shown or request is made, so
        // there is nothing to undo in that case.
        if (StringUtils.isEmpty(oid)) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        // Captured now and reused by the response handler, so the loading indicator is dismissed
        // on the same activity it was shown on even if another activity is current when the reply
        // arrives.
        final FragmentActivity activity = ContextProviderService.getInstance().getCurrentFragmentActivity();

        if (showLoading) {
            LoadingManager.getInstance().show(activity, false);
        }

        OrderServingManager.fetchOrderDetail(oid, new OrderDetailCallback<OrderDetailResponse>(oid) {
            @Override
            public void onDetailReceived(OrderDetailResponse response) {
                // Dismissed before any check, so every reply that reaches this handler removes the
                // indicator, whether it fails or succeeds.
                if (showLoading) {
                    LoadingManager.getInstance().dismiss(activity);
                }

                // Three failure cases are checked in order: no response, a non-zero errno, and no
                // current order. Each one logs a warning, calls onFailed and stops before any
                // broadcast or navigation.
                if (response == null) {
                    BusinessLogger.getInstance().warn(LOG_PREFIX + "response is null");
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }

                if (response.errno != 0) {
                    BusinessLogger.getInstance().warn(LOG_PREFIX + "errno = " + response.errno);
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }

                if (response.mCurOrder == null) {
                    BusinessLogger.getInstance().warn(LOG_PREFIX + "current order of response is null");
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }

                goToOrder(response.mCurOrder, bundle);
            }

            // Success is reported to the callback first, then the order id is broadcast locally,
            // and finally the page for that same order is opened.
            private void goToOrder(NOrderInfo mCurOrder, Bundle bundle) {
                if (callback != null) {
                    callback.onSuccess(mCurOrder);
                }
                broadcastOrderGrabSuccess(mCurOrder.getOrderId(), null);
                navigateToOrder(mCurOrder, bundle);
            }
        });
    }

    /**
     * 广播订单抢单成功
     *
     * @param oid oid
     */
    private static void broadcastOrderGrabSuccess(final String oid, final Bundle data) {
        // Only the oid is put into the intent, under params_oid. LocalBroadcastManager keeps
        // delivery inside this process, and sendBroadcast queues it rather than running receivers
        // inline.
        final Intent intent = new Intent("action_order_grab_success");
        intent.putExtra("params_oid", oid);
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
    }

    /**
     * Do navigation to some order page
     *
     * @param orderInfo ServingOrder
     */
    public static void navigateToOrder(final ServingOrder orderInfo, final Bundle bundle) {
        // isFlowEnabled returns a constant true, so the SWITCH_SERVING_PAGE Apollo toggle decides
        // the path. When the toggle is allowed, the activities' own start helpers open the page;
        // otherwise an explicit intent is built.
        boolean isFlowBackUrl = isFlowEnabled();
        if (isFlowBackUrl) {
            boolean isExplicitStartTargetActivityNew = ApolloSdk.getToggle(SWITCH_SERVING_PAGE).allow();
            if (isExplicitStartTargetActivityNew) {
                BusinessLogger.getInstance().info(LOG_PREFIX + "goActivityByStatus with explicitStartTargetActivityNew.");
                openByScene(orderInfo, bundle);
            } else {
                BusinessLogger.getInstance().info(LOG_PREFIX + "goActivityByStatus with explicitStartTargetActivity.");
                startExplicitActivity(orderInfo, bundle);
            }
        } else {
            BusinessLogger.getInstance().info(LOG_PREFIX + "goActivityByStatus with implicitStartTargetActivity.");
            startActivityImplicit(orderInfo, bundle);
        }
    }

    private FlowServingUtils() {
    }

    private static boolean isFlowEnabled() {
        return true;
    }

    /**
     * Resolves actionName against activities in this app's own package with the default category.
     * It returns the matching activity's class name, or defaultActivityClazz's name when nothing
     * matches. For example, if no activity in the package declares
     * driver.intent.action.go.to.detail, the result is TripEndActivity's class name. The caller
     * passes the result to setClassName, so the launch is explicit either way.
     */
    private static String resolveActivityAction(String actionName, Class<? extends Activity> defaultActivityClazz) {
        String defaultActivityName = defaultActivityClazz.getName();
        String targetActivity = defaultActivityName;

        Intent intent = new Intent();
        String packageName = AppContextProvider.getContext().getPackageName();
        intent.setPackage(packageName);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(actionName);
        final ResolveInfo resolveInfo = AppContextProvider.getContext().getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo != null) {
            targetActivity = resolveInfo.activityInfo.name;
        }
        BusinessLogger.getInstance().info("OrderFlowServiceProviderImpl#resolveActivityAction targetActivity = " + targetActivity);
        return targetActivity;
    }

    private static void startActivityImplicit(ServingOrder orderInfo,final  Bundle bundle) {
        Intent intent = new Intent();
        // params_oid is put before the caller's bundle, so a params_oid key in the bundle
        // overrides it. startExplicitActivity puts it after the bundle, where the computed oid
        // wins.
        intent.putExtra("params_oid", orderInfo.getOrderId());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An order past serving (compat status 1025) goes to the trip-detail action with
        // params_scene 1; a serving one (1, 2, 4) goes to the service page.
        if (orderInfo.getCompatStatus() >= 5) {
            intent.putExtra("params_scene", 1);
            intent.setAction("driver.intent.action.go.to.detail");
        } else {
            intent.setAction("driver.intent.action.go.to.service");
        }
        // If no handler exists for the action, or the launch throws for any other reason, the
        // error is only logged and the caller gets no signal.
        try {
            AppContextProvider.getContext().startActivity(intent);
        } catch (Exception e) {
            BusinessLogger.getInstance().info(LOG_PREFIX, "Failed to startActivity. ", e);
        }
    }

    private static void startExplicitActivity(ServingOrder orderInfo,final  Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("params_oid", orderInfo.getOrderId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same threshold as the implicit path. A compat status of 5 or higher targets the detail
        // action with scene 1, falling back to TripEndActivity; a lower value such as 4 targets
        // the service action, falling back to OrderServingActivity.
        if (orderInfo.getCompatStatus() >= 5) {
            intent.putExtra("params_scene", 1);
            intent.setClassName(AppContextProvider.getContext(), resolveActivityAction("driver.intent.action.go.to.detail", TripEndActivity.class));
        } else {
            intent.setClassName(AppContextProvider.getContext(), resolveActivityAction("driver.intent.action.go.to.service", OrderServingActivity.class));
        }

        Context activity =  RawActivity.getCurrentActivity();
        // The current RawActivity is preferred as the launching context. The application context
        // is the fallback, which is why NEW_TASK is set above.
        Context context = (activity == null) ? AppContextProvider.getContext() : activity;

        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            BusinessLogger.getInstance().info(LOG_PREFIX, "Failed to startActivity. ", e);
        }
    }

    /**
     * Do navigation to some order page due to its compat status
     *
     * @param orderInfo ServingOrder
     */
    private static void openByScene(ServingOrder orderInfo,final  Bundle bundle) {
        // Unlike the intent paths, the trip-end branch passes only scene 1 and the order id, so
        // only OrderServingActivity receives the caller's bundle. The two branches get the current
        // activity from RawActivity and BaseRawActivity respectively.
        if (orderInfo.getCompatStatus() >= 5) {
            TripEndActivity.start(RawActivity.getCurrentActivity(), 1, orderInfo.getOrderId());
        } else {
            OrderServingActivity.startOrderServing(BaseRawActivity.getCurrentActivity(), orderInfo.getOrderId(), bundle);
        }
    }

    /**
     * 满足条件时展示推送通知
     */
    public static void handlePushMessage(final String pushMsg, final Bundle bundle) {
        // Nothing is shown when the flow switch is off or the device is offline.
        if (FlowSwitchUtils.isFlowSwitchOff() || NetworkUtils.isOffline()) {
            return;
        }

        showPushNotification(bundle);
    }

    private static void showPushNotification(Bundle bundle) {
        // Create a notification and set the notification channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // NotificationChannel exists only from Android O (API 26), so older devices get
            // neither the notification nor the toast below.
            return;
        }
        // Output is produced only for a bundle with a non-empty params_tts. That text and the app
        // name are formatted into one message, used for the toast, the ticker and the content
        // text.
        if (bundle != null && !StringUtils.isEmpty(bundle.getString("params_tts"))) {
            Context context = AppContextProvider.getContext();
            String message = StringUtils.formatString(context, R.string.hh_main_push_notification_bg_notice, bundle.getString("params_tts"), AppInfo.getAppName());

            BusinessLogger.getInstance().debug("OrderFlowServiceProviderImpl#sendNotificationAndTts, content=" + message);

            // A missing params_order_type reads as 0, and 0 is the only value that also shows the
            // message as a toast.
            int oder_type = bundle.getInt("params_order_type", 0);
            if (oder_type == 0) {
                ToastServiceProvider.getInstance().showToast(message, 4);
            }

            String pushAction = AppInfoService.getInstance().getPackageName();
            // Both the action and the category are built from the package name reported by
            // AppInfoService, so the notification opens whichever activity in that app filters for
            // them. NEW_TASK is set because the launch comes from outside any activity.
            Intent intent = new Intent(pushAction + ".intent.action.notify")
                    .addCategory(pushAction + ".intent.category.notify")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            // Casting the current time in milliseconds to int keeps only its low 32 bits, so the
            // value may be negative. It serves as both the PendingIntent request code and the
            // notification id, so pushes at different milliseconds appear as separate
            // notifications instead of replacing each other.
            int pushId = (int) System.currentTimeMillis();
            // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and later.
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent that has the
            // same request code.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, pushId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            final Notification notification = new NotificationCompat.Builder(context, "default")
                    .setContentIntent(pendingIntent)
                    .setContentTitle(context.getResources().getString(R.string.hh_main_push_notification_title, AppInfo.getAppName()))
                    .setTicker(message)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(true)
                    .setWhen(TimeUtils.getNowMillis())
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The channel id must match the default id given to the builder above. Creating a
            // channel whose id already exists updates its name and description but keeps its
            // importance, so this runs on every push without resetting user settings.
            NotificationChannel notificationChannel = new NotificationChannel("default", "demo-driver", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(AppContextProvider.getContext()
                    .getResources()
                    .getString(R.string.hh_main_push_notification_title, AppInfo.getAppName()));
            notificationManager.createNotificationChannel(notificationChannel);
            notificationManager.notify(pushId, notification);
        }
    }
}
