/*
 * Builds the passenger card on the order-serving screen. It inflates one layout into itself,
 * caches the child views, and offers setters that a PassengerInfoPresenter calls through
 * PassengerInfoContract to fill in the title, destination, tags, status text, late messages and
 * timed prompts. Three flags are written by different setters and re-read together when the status
 * area is laid out: naving, hasTags and hasLateMsg. Clicks on the phone, IM and more-operation
 * controls are tracked and then passed to the presenter or to fragment navigation. Delayed tasks
 * swap the late text and hide the prompt, and the late-text tasks are cancelled when the view
 * detaches.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.business.api.serving.model.GopickSubPassengerInfo;
import com.didi.sdk.business.view.contactbtn.ContactButtonHelper;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.tools.UiExtensionsKt;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.ColorUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.tag.ITag;
import com.ralterix.dfbasesdk.utils.DelayHandler;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.SubPassengerInfoView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.TagInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.FragmentNavigator;
import com.peltelin.driver.order_serving.serving.util.ServingUtils;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.voiceassistant.view.VoiceAssistantView;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.TrackUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The host Context is cast to Activity in showPrompt and to FragmentNavigator in onClick, so on
 * those paths the view must be created with a context that is both.
 */
public class PassengerInfoView extends LinearLayout implements View.OnClickListener, PassengerInfoContract {

    private AutoFitNetImageView topCategoryImage;
    private TextView tripStatusText;
    private TextView navTripStatus;
    private View navTripStatusRightSpace;
    private TextView toAddressView;
    /**
     * Kept so that setNaving can recompute whether the destination row is shown without the caller
     * passing the address again.
     */
    private String toAddress;
    private AppCompatImageView callPhoneBtn;
    private TextView statusMsgText;
    private TextView lateMsgText;
    private View statusInfoView;
    private TextView moreOperateText;
    private ViewStub flowFreeViewStub;
    private TextView flowFreeText;
    private ImageView flowFreeImage;
    /**
     * Each prompt shown with content creates a new hide task, which replaces this reference.
     */
    private FlowFreeHideTask flowFreeHideTask;
    private RelativeLayout callImLayout;
    private ImUnReadMsgCountView imUnreadView;
    private SubPassengerInfoView subPassengerInfoView;
    private PassengerInfoPresenter presenter;
    private VoiceAssistantView voiceAssistantView;
    private Drawable navGradientDrawable;
    /**
     * While true, the navigation title is shown and the tag list, status text and late text are
     * hidden.
     */
    private boolean naving;

    /**
     * Held so that a pending switch to the late text can be cancelled when it is rescheduled, when
     * the status moves on, or when the view detaches.
     */
    private Runnable driverLateRunnable;
    private Runnable passengerLateRunnable;
    private View navTopGradientBg;
    private LinearLayout passengerCardSubsView;

    private CustomTagFlowLayout tagFlowLayout;
    private boolean hasTags = false;
    /**
     * Boxed, but it starts as false and is only ever given boolean results, so unboxing in
     * setNaving cannot meet null.
     */
    private Boolean hasLateMsg = false;


    public PassengerInfoView(Context context) {
        super(context);
        init(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * flag is ignored. The layout is always inflated into this view. When parent is non-null this
     * view's orientation is left unset.
     */
    public PassengerInfoView(Context context, ViewGroup parent, String flag) {
        super(context);
        init(context, parent);
    }

    /**
     * Passes the already inflated sub-passenger and voice-assistant child views to the presenter
     * so it can drive them directly. The constructor must have run first, and a null presenter
     * fails on the next line.
     */
    @Override
    public void setPresenter(PassengerInfoPresenter presenter) {
        this.presenter = presenter;
        this.presenter.setSubPassengerView(subPassengerInfoView);
        this.presenter.setVoiceAssistantView(voiceAssistantView);
    }

    private void init(Context context, ViewGroup parent) {
        if (parent == null) {
            init(context);
        } else {
            initViews(context, this);
        }
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        initViews(context, this);
    }

    private void initViews(Context context, ViewGroup parent) {
        // The layout's children are attached to this view, so every findViewById below searches
        // them. The prompt ViewStub is only looked up here and stays uninflated until the first
        // prompt with content.
        inflate(context, R.layout.hh_main_layout_gopick_passenger_info_normal, parent);

        tagFlowLayout = findViewById(R.id.tfl_tag_info_list);
        statusInfoView = findViewById(R.id.status_info_view);
        statusMsgText = findViewById(R.id.status_msg);
        lateMsgText = findViewById(R.id.late_msg);
        navTopGradientBg = findViewById(R.id.nav_top_gradient_bg);
        topCategoryImage = findViewById(R.id.niv_top_category);
        tripStatusText = findViewById(R.id.trip_status);
        navTripStatus = findViewById(R.id.nav_trip_status);
        navTripStatusRightSpace = findViewById(R.id.nav_trip_status_right_space);
        toAddressView = findViewById(R.id.to_address);
        callPhoneBtn = findViewById(R.id.btn_call_phone);
        flowFreeViewStub = findViewById(R.id.flow_free_vs);
        callImLayout = findViewById(R.id.layout_call_im);
        imUnreadView = findViewById(R.id.view_num_im);
        moreOperateText = findViewById(R.id.more_operate_tv);
        subPassengerInfoView = findViewById(R.id.view_subpassenger);
        passengerCardSubsView = findViewById(R.id.passenger_card_top_subs_view);
        voiceAssistantView = findViewById(R.id.order_serving_voice_assistant_view);

        // For non-default themes, builds a top-to-bottom gradient from the theme colour at 15%
        // alpha down to white and uses it as the status-area background. setNaving reuses the same
        // drawable behind the navigation header.
        if (!ThemeProvider.getInstance().isDefaultTheme()) {
            int startColor =
                    ColorUtils.withAlpha(ThemeProvider.getInstance()
                            .getThemeColor(), 0.15F);
            navGradientDrawable = new GradientDrawable();
            navGradientDrawable = UiExtensionsKt
                    .applyGradient((GradientDrawable) navGradientDrawable, startColor, Color.WHITE,
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            UiExtensionsKt.getAsPixels(R.dimen._15_dp), UiExtensionsKt.getAsPixels(R.dimen._15_dp));
            statusInfoView.setBackground(navGradientDrawable);
        }

        bindListeners();
    }

    @Override
    public void setCancelBtnVisibility(int visibility) {

    }

    @Override
    public void setNaving(boolean naving) {
        this.naving = naving;
        navTripStatus.setVisibility(this.naving ? View.VISIBLE : View.GONE);
        navTripStatusRightSpace.setVisibility(this.naving ? View.VISIBLE : View.GONE);
        lateMsgText.setVisibility(!this.naving && hasLateMsg ? View.VISIBLE : View.GONE);


        if (!StringUtils.isEmpty(toAddress)) {
            toAddressView.setVisibility(View.VISIBLE);
        } else {
            toAddressView.setVisibility(View.GONE);
        }
        // The gradient sits behind the navigation header only while navigating on a non-default
        // theme. Otherwise that background is cleared.
        navTopGradientBg.setBackground(this.naving && !ThemeProvider.getInstance().isDefaultTheme() ? navGradientDrawable : null);
        updateVisibility();
    }

    @Override
    public void setMsgBoxTextVisibility(boolean visible) {

        updateVisibility();
    }

    @Override
    public void showText(CharSequence text) {
        if (statusMsgText != null) {
            statusMsgText.setText(text);
        }
        updateVisibility();
    }

    /**
     * The status text depends only on naving, while the tag list also needs at least one tag. The
     * area is hidden only when both are hidden, which in practice means only while navigating. For
     * example, naving false with no tags gives tags GONE, text VISIBLE and area VISIBLE.
     */
    private void updateVisibility() {

        boolean hasTagList = !naving && hasTags;
        boolean hasTextMsg = !naving;

        if (tagFlowLayout != null) {
            tagFlowLayout.setVisibility(hasTagList ? View.VISIBLE : View.GONE);
        }
        if (statusMsgText != null) {
            statusMsgText.setVisibility(hasTextMsg ? View.VISIBLE : View.GONE);
        }

        if (statusInfoView != null) {
            if (!hasTagList && !hasTextMsg) {
                statusInfoView.setVisibility(View.GONE);
            } else {
                statusInfoView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showTitle(CharSequence text) {
        // An empty title is ignored, so both status views keep whatever title they had before.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        tripStatusText.setText(text);
        navTripStatus.setText(text);
    }

    @Override
    public void setToAddress(String toAddress) {
        // Also refreshes the navigation-title visibility from the current naving flag, so an
        // address update cannot leave it out of step.
        this.toAddress = toAddress;
        if (StringUtils.isEmpty(toAddress)) {
            toAddressView.setVisibility(View.GONE);
        } else {
            toAddressView.setVisibility(View.VISIBLE);
        }
        navTripStatus.setVisibility(this.naving ? View.VISIBLE : View.GONE);
        navTripStatusRightSpace.setVisibility(this.naving ? View.VISIBLE : View.GONE);
        toAddressView.setText(toAddress);
    }

    private void bindListeners() {
        callPhoneBtn.setOnClickListener(this);
        callImLayout.setOnClickListener(this);
        moreOperateText.setOnClickListener(this);
        // The voice-assistant panel and the sub-passenger strip are kept mutually exclusive: when
        // the assistant shows, the strip is hidden.
        voiceAssistantView.registerStateChangeListener(
                voiceAssistantViewShow -> PassengerInfoView.this.setSubPassengerVisible(voiceAssistantViewShow));
    }

    private void setSubPassengerVisible(boolean voiceAssistantViewShowing) {
        passengerCardSubsView.setVisibility(voiceAssistantViewShowing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showPrompt(String iconUrl, String content, int duration) {
        if (StringUtils.isEmpty(iconUrl) || StringUtils.isEmpty(content)) {
            hideFlowFree();
        } else {
            flowFreeViewStub.setVisibility(View.VISIBLE);
            if (flowFreeImage == null) {
                flowFreeImage = findViewById(R.id.order_flow_free_iv);
            }
            if (flowFreeText == null) {
                flowFreeText = findViewById(R.id.order_flow_free_tv);
            }
            // Glide loading is skipped for a finishing activity, but the text and hide timer are
            // still set.
            if (!ActivityUtils.isFinishing((Activity) getContext())) {
                Glide.with(getContext()).load(iconUrl).error(R.drawable.hh_main_icon_person_center_default_menu)
                        .placeholder(R.drawable.hh_main_icon_person_center_default_menu).into(flowFreeImage);
            }
            flowFreeText.setText(content);
            flowFreeHideTask = new FlowFreeHideTask(this);
            DelayHandler.postDelayed(duration * 1000, flowFreeHideTask);
        }
    }

    private void hideFlowFree() {
        // A ViewStub leaves its parent once inflated, so this test passes only after a prompt has
        // been shown. After that, the stub forwards setVisibility to the inflated prompt. Before
        // the first prompt, nothing is done.
        if (flowFreeViewStub.getParent() == null) {
            flowFreeViewStub.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The phone and IM branches both read the sub-passenger's order id and status for tracking
        // before delegating to the presenter.
        int i = v.getId();
        if (i == R.id.btn_call_phone) {
            GopickSubPassengerInfo gopickSubPassengerInfo =
                    OrderServingService.getInstance()
                            .getService()
                            .getSubPassengerInfo();
            TrackUtil.trackCallPhoneClick("order_serving",
                    gopickSubPassengerInfo.getOrderId(),
                    gopickSubPassengerInfo.getOrderStatus());
            presenter.callPassenger();

        } else if (i == R.id.layout_call_im) {
            GopickSubPassengerInfo gopickSubPassengerInfo =
                    OrderServingService.getInstance()
                            .getService()
                            .getSubPassengerInfo();
            TrackUtil.trackImClick("order_serving",
                    gopickSubPassengerInfo.getOrderId(),
                    gopickSubPassengerInfo.getOrderStatus());
            presenter.startIm();

        } else if (i == R.id.more_operate_tv) {
            NOrderInfo orderInfo;
            // If the current serving order cannot be read, the stack trace is printed and no
            // navigation or tracking happens.
            try {
                orderInfo = OrderServingManager.getCurrentServingOrder();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            Bundle bundle = new Bundle();
            // The detail fragment receives the order id under the key "params_oid".
            bundle.putString("params_oid", orderInfo.mOrderId);
            ServingUtils.navigateToFragment(TravelDetailFragment.class, bundle,
                    ((FragmentNavigator) getContext()));
            TrackUtil.trackMoreOperateClick();
        }
    }

    @Override
    public void setIMSessionId(long sessionId) {
        imUnreadView.setSessionId(sessionId);
    }

    @Override
    public void reset() {
        // Only refreshes the unread IM badge. No other view state is cleared.
        imUnreadView.refreshUnreadCount();
    }

    @Override
    public void setContactBtnInfo(IMServiceProvider.ContactBtnControlInfo contactBtnControlInfo) {
        // The contact button and the unread badge are bound together through the helper, with an
        // empty callback.
        ContactButtonHelper.bindContactButton(callImLayout, imUnreadView, this, contactBtnControlInfo,
                new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * 设置司机的迟到消息
     */
    private void scheduleDriverLateText(final OrderLateControl orderLateControl) {
        // Cancelling first keeps at most one pending driver switch queued. Times are in seconds:
        // dLateTime 1200 and currentTime 1140 give a delay of 60000 ms, after which the text
        // becomes dLateText.
        if (driverLateRunnable != null) {
            Schedulers.removeTaskFromMainThread(driverLateRunnable);
        }
        long interval = (orderLateControl.dLateTime - orderLateControl.currentTime) * 1000;
        driverLateRunnable = () -> showDriverLateText(orderLateControl);
        Schedulers.executeOnMainThreadDelay(driverLateRunnable, interval);
    }

    private void showDriverLateText(final OrderLateControl orderLateControl) {
        // Replaces the text only, without highlighting. Visibility stays as setLateControl left
        // it.
        String lateText = orderLateControl.dLateText.message;
        lateMsgText.setText(lateText);
    }

    /**
     * 设置乘客的迟到消息
     */
    private void schedulePassengerLateText(final OrderLateControl orderLateControl) {
        // Works like the driver version but uses pLateTime and psgLateText. For example, pLateTime
        // 300 and currentTime 240 switch the text after 60000 ms.
        if (passengerLateRunnable != null) {
            Schedulers.removeTaskFromMainThread(passengerLateRunnable);
        }
        long interval = (orderLateControl.pLateTime - orderLateControl.currentTime) * 1000;
        passengerLateRunnable = () -> showPassengerLateText(orderLateControl);
        Schedulers.executeOnMainThreadDelay(passengerLateRunnable, interval);
    }

    private void showPassengerLateText(OrderLateControl orderLateControl) {
        String lateText = orderLateControl.psgLateText.message;
        lateMsgText.setText(lateText);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels both pending late-text switches so they cannot fire against a detached view.
        if (driverLateRunnable != null) {
            Schedulers.removeTaskFromMainThread(driverLateRunnable);
        }
        if (passengerLateRunnable != null) {
            Schedulers.removeTaskFromMainThread(passengerLateRunnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setLateControl(OrderLateControl orderLateControl) {
        // The late text is hidden first, so a null control or a branch that returns early leaves
        // it hidden.
        lateMsgText.setVisibility(View.GONE);
        if (orderLateControl == null) {
            return;
        }
        // The branch is chosen by the status of the current order in OrderCache. For any status
        // without a case, only the initial hide applies and hasLateMsg keeps its previous value.
        int currentStatus = OrderCache.getInstance().getCurrentOrder().getStatus();
        switch (currentStatus) {
            // driver lateness texts
            case 1:
                // Both the on-time and the late text are required, otherwise nothing is shown.
                if (orderLateControl.dNoLateText == null || orderLateControl.dLateText == null) {
                    return;
                }
                String lateText = "";
                // Before the deadline, the on-time text is shown and a switch to the late text is
                // scheduled. At or after it, the late text is shown directly. For example,
                // currentTime 1200 with dLateTime 1200 takes the else path.
                if (orderLateControl.currentTime < orderLateControl.dLateTime) {
                    lateText = orderLateControl.dNoLateText.message;
                    scheduleDriverLateText(orderLateControl);
                } else {
                    lateText = orderLateControl.dLateText.message;
                }
                // Remembered so that leaving navigation mode in setNaving can bring the late text
                // back.
                hasLateMsg = !StringUtils.isEmpty(lateText);
                if (hasLateMsg) {
                    lateMsgText.setVisibility(View.VISIBLE);
                    lateMsgText.setText(StringUtils.highlight(lateText,
                            ThemeProvider.getInstance().getHighlightColor()));
                }
                break;
            // passenger lateness texts
            case 2:
                // Cancels any pending driver switch so it cannot overwrite the passenger text
                // later.
                if (driverLateRunnable != null) {
                    Schedulers.removeTaskFromMainThread(driverLateRunnable);
                }
                if (orderLateControl.psgNoLateText == null || orderLateControl.psgLateText == null) {
                    return;
                }
                String pLateText = "";

                // The same split as the driver case, compared against pLateTime.
                if (orderLateControl.currentTime < orderLateControl.pLateTime) {
                    pLateText = orderLateControl.psgNoLateText.message;
                    schedulePassengerLateText(orderLateControl);
                } else {
                    pLateText = orderLateControl.psgLateText.message;
                }
                hasLateMsg = !StringUtils.isEmpty(pLateText);
                if (hasLateMsg) {
                    lateMsgText.setVisibility(View.VISIBLE);
                    lateMsgText.setText(StringUtils.highlight(pLateText, ThemeProvider.getInstance().getHighlightColor()));
                }

                break;
            case 4:
                // Clears the late message and cancels any pending driver switch.
                if (driverLateRunnable != null) {
                    Schedulers.removeTaskFromMainThread(driverLateRunnable);
                }
                hasLateMsg = false;
                lateMsgText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setTagList(List<TagInfo> tagList) {
        if (tagFlowLayout == null) {
            return;
        }

        hasTags = tagList != null && !tagList.isEmpty();

        List<ITag> list = new ArrayList<>();
        if (tagList != null && !tagList.isEmpty()) {
            list.addAll(tagList);
        }

        tagFlowLayout.setTags(list);
        updateVisibility();

    }

    /**
     * Holds the view weakly so a delayed hide does not keep a discarded view alive. If the view
     * has been collected, the run does nothing.
     */
    private static class FlowFreeHideTask implements Runnable {

        private WeakReference<PassengerInfoView> viewRef;

        public FlowFreeHideTask(PassengerInfoView view) {
            this.viewRef = new WeakReference<PassengerInfoView>(view);
        }

        @Override
        public void run() {
            PassengerInfoView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (view.flowFreeViewStub != null) {
                view.flowFreeViewStub.setVisibility(View.GONE);
            }
            // After hiding, asks DelayHandler to drop this task.
            DelayHandler.remove(this);
        }

    }

    @Override
    public void showCategoryImage(String url) {
        if (!StringUtils.isEmpty(url)) {
            topCategoryImage.setVisibility(View.VISIBLE);
            topCategoryImage.setImageUrl(url);
        } else {
            topCategoryImage.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void showTopTip(String iconUrl, String content, int duration) {
    }

}
