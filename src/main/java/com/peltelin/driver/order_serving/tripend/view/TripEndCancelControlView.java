/*
 * Renders the trip-end screen for a cancelled or controlled order and handles its clicks. The
 * activity builds it, setPresenter supplies the presenter, and onInflate binds every view and then
 * asks the presenter to refresh. The presenter answers through the two setDetail overloads: one
 * fills the content area (passenger info, IM/call button, either a detailed control block or a
 * title-only block, and the ban button), and the other picks the bottom buttons from the serial
 * order id and an error code. Click handlers read the control detail from the presenter's detail
 * holder at click time, not from fields. The ban flow sends a request and redraws the ban button
 * when it succeeds.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.InterceptRouter;
import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.ContactTextProvider;
import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.view.contactbtn.ContactButtonHelper;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.didi.sdk.foundation.tools.UiExtensionsKt;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.CallStateUtils;
import com.didi.sdk.tools.widgets.GuidePop;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.serving.model.DBanResponse;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelControlDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.request.OrderRequester;
import com.peltelin.driver.order_serving.tripend.passenger.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.ui.RideTextView;
import com.peltelin.driver.util.NetworkUtils;
import com.peltelin.driver.util.TrackUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于展示管控订单信息
 */
public class TripEndCancelControlView implements View.OnClickListener, TripEndContract.OrderListPresenter {

    /**
     * Parent passed to onInflate; the layout is attached into it, so every later findViewById and
     * the cleanup in onRelease go through it.
     */
    private ViewGroup rootView;
    /**
     * Application context, used for resources and for the hook dialog; the activity field is used
     * where an activity is needed (inflating rows, GuidePop, dialogs, finish).
     */
    private Context context;
    private TripEndActivity activity;

    private ConstraintLayout priceLayout;
    private TextView titleText;
    private KfTextView cancelTripTipText;
    private NetImageView cancelTripTipIcon;

    private LinearLayout cancelResponsibility;
    private RideTextView cancelTitle;
    private LinearLayout cancelListLayout;
    private LinearLayout orderRespLayout;
    private View responsibilityLine;
    private KfTextView orderRespTitle;
    private ImageView orderRespHelpIcon;
    private KfTextView orderRespDesc;
    private KfTextView orderRespActionButton;
    private LinearLayout cancelRuleLayout;
    private NetImageView cancelRuleIcon;
    private KfTextView cancelRuleText;
    private KfTextView contactUsButton;
    private KfTextView banCancelButton;
    /**
     * Set only by showBanInfo when the ban button is shown; the ban click handler and the ban
     * success callback read and update it.
     */
    private TripEndDetail.BanInfo banInfo;
    private ViewGroup contactBanLayout;
    private View contactLine;
    private BottomButtonsView buttonsView;

    private RelativeLayout callImLayout;
    private ImUnReadMsgCountView imUnreadView;
    private TripEndContract.TripEndActions presenter;

    /**
     * Used only as a tracking argument in the ban flow; set from outside through setOrderId.
     */
    private String orderId;

    /**
     * When non-empty, replaces the account phone as the value launched by the contact-us button;
     * set through setIntentionScene.
     */
    private String DEFAULT_INTENTION_SCENE;

    /**
     * No views are bound here; setPresenter and then onInflate must run before either setDetail
     * overload, because both use bound view fields.
     */
    public TripEndCancelControlView(TripEndActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    @Override
    public void setPresenter(TripEndContract.TripEndActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public RawActivity getActivity() {
        return activity;
    }

    @Override
    public void onInflate(LayoutInflater inflater, ViewGroup parentView) {
        this.rootView = parentView;
        inflater.inflate(R.layout.hh_main_layout_trip_end_cancel, parentView, true);

        buttonsView = rootView.findViewById(R.id.bottom_btns);
        callImLayout = rootView.findViewById(R.id.layout_call_im);
        imUnreadView = rootView.findViewById(R.id.view_num_im);
        contactUsButton = rootView.findViewById(R.id.tv_contact_us);
        contactUsButton.setOnClickListener(view -> onContactUsClick(view));

        priceLayout = rootView.findViewById(R.id.price_layout);
        titleText = rootView.findViewById(R.id.txt_title);
        cancelTripTipText = rootView.findViewById(R.id.cancel_trip_tip);
        cancelTripTipIcon = rootView.findViewById(R.id.cancel_trip_tip_icon);
        cancelResponsibility = rootView.findViewById(R.id.cancel_responsibility);
        cancelTitle = rootView.findViewById(R.id.cancel_title);
        cancelListLayout = rootView.findViewById(R.id.cancel_list);

        orderRespLayout = rootView.findViewById(R.id.ll_order_resp);
        responsibilityLine = rootView.findViewById(R.id.v_responsibility_line);

        orderRespLayout = rootView.findViewById(R.id.ll_order_resp);
        orderRespTitle = rootView.findViewById(R.id.tv_order_resp_title);
        orderRespHelpIcon = rootView.findViewById(R.id.iv_order_resp_help_icon);
        orderRespDesc = rootView.findViewById(R.id.tv_order_resp_desc);// text
        orderRespActionButton = rootView.findViewById(R.id.tv_order_resp_action_btn); //button text

        // These views, the rule row and the ban button all share this class's onClick, which
        // dispatches on the view id.
        orderRespTitle.setOnClickListener(this);
        orderRespHelpIcon.setOnClickListener(this);
        orderRespActionButton.setOnClickListener(this);

        cancelRuleLayout = rootView.findViewById(R.id.ll_cancel_rule);
        cancelRuleIcon = rootView.findViewById(R.id.iv_cancel_rule_icon);
        cancelRuleText = rootView.findViewById(R.id.tv_cancel_rule);
        cancelRuleLayout.setOnClickListener(this);

        banCancelButton = rootView.findViewById(R.id.tv_ban_cancel);
        banCancelButton.setOnClickListener(this);

        contactBanLayout = rootView.findViewById(R.id.ll_contact_ban);
        contactLine = rootView.findViewById(R.id.contact_line);
        // The presenter is told only after every view field is bound, because its callback may
        // call setDetail, which use these fields straight away.
        presenter.refresh();
    }

    /**
     * Picks the target in order: the intention scene if non-empty, otherwise the account phone.
     * For example, with an empty scene and a non-empty phone, the phone is launched. If both are
     * empty, the plain dialer opens with no number.
     */
    private void onContactUsClick(View view) {
        Context context = view.getContext();
        String phone = AccountManager.getInstance().getUserInfo().getPhone();
        if (!TextUtil.isEmpty(DEFAULT_INTENTION_SCENE)) {
            phone = DEFAULT_INTENTION_SCENE;
        }
        if (!TextUtil.isEmpty(phone)) {
            ActionLauncher.getInstance().launch(context, phone);

        } else {
            context.startActivity(new Intent(Intent.ACTION_DIAL));
        }
    }

    @Override
    public void onRelease() {
        if (rootView != null) {
            rootView.removeAllViews();
        }
        presenter.close();
    }

    @Override
    public void setDetail(TripEndDetail data) {
        View passengerInfoLayout = rootView.findViewById(R.id.ll_passenger_info);
        PassengerInfoPresenter passengerInfoPresenter = new PassengerInfoPresenter(context, passengerInfoLayout);
        passengerInfoPresenter.bindPassengerInfo(data);

        showCallImButton(data.imControlInfo, data);
        // Both blocks are hidden first so that the branch below shows exactly one of them. With a
        // controlDetail, tracking fires and the responsibility block appears; without one, only
        // the title block appears.
        priceLayout.setVisibility(View.GONE);
        cancelResponsibility.setVisibility(View.GONE);

        if (data.controlDetail != null) {
            trackCancelControlShown(data);
            showCancelControlDetail(data.controlDetail);
        } else {
            showControlTitleOnly(data);
        }

        // Runs after the content branch on every call, so the ban button and the contact/ban row
        // are refreshed with each new detail.
        showBanInfo(data.banInfo, data.oid);
    }

    private void showControlTitleOnly(TripEndDetail data) {
        // Title-only mode: the tip text and its icon are shown or hidden together, depending only
        // on whether subText is non-empty.
        priceLayout.setVisibility(View.VISIBLE);
        titleText.setText(data.controlTitle);
        if (!TextUtil.isEmpty(data.subText)) {
            cancelTripTipText.setVisibility(View.VISIBLE);
            cancelTripTipIcon.setVisibility(View.VISIBLE);
            cancelTripTipText.setText(data.subText);
            cancelTripTipIcon.loadImage(data.subIcon);
        } else {
            cancelTripTipText.setVisibility(View.GONE);
            cancelTripTipIcon.setVisibility(View.GONE);
        }
    }

    private void showCancelControlDetail(TripEndCancelControlDetail controlDetail) {
        cancelResponsibility.setVisibility(View.VISIBLE);
        cancelTitle.setText(controlDetail.controlTitle);
        // Old rows are removed first so repeated setDetail calls do not pile up duplicate lines.
        cancelListLayout.removeAllViews();
        List<String> infoData = controlDetail.controlInfos;
        if (infoData != null && !infoData.isEmpty()) {
            for (String s : infoData) {
                // Each row is inflated with a null parent, so its layout params are set by hand
                // below. The text is parsed as HTML with the theme highlight colour. For example,
                // three info strings give three rows and a visible list, while a null or empty
                // list hides it.
                View view = LayoutInflater.from(activity).inflate(R.layout.hh_main_layout_cancel_confirm_txt, null);
                TextView text = view.findViewById(R.id.tv_explain_msg_item);
                text.setText(TextUtil.toHtmlSpanned(s, ThemeProvider.getInstance().getHighlightColor()));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so each row gets a 24 px top gap regardless of screen
                // density.
                layoutParams.setMargins(0, 24, 0, 0);
                view.setLayoutParams(layoutParams);
                cancelListLayout.addView(view);
            }
            cancelListLayout.setVisibility(View.VISIBLE);
        } else {
            cancelListLayout.setVisibility(View.GONE);
        }

        TripEndCancelControlDetail.CancelControlLink link = controlDetail.link;

        // The responsibility row and its divider appear only when there is a link with a non-empty
        // title. The help icon depends on helpUrl, the description on desc, and the button text
        // falls back to a string resource when btnText is empty.
        if (link != null && !TextUtil.isEmpty(link.title)) {
            responsibilityLine.setVisibility(View.VISIBLE);
            orderRespLayout.setVisibility(View.VISIBLE);
            orderRespActionButton.setVisibility(View.VISIBLE);

            orderRespTitle.setText(link.title);
            if (!TextUtil.isEmpty(link.helpUrl)) {
                orderRespHelpIcon.setVisibility(View.VISIBLE);
            } else {
                orderRespHelpIcon.setVisibility(View.GONE);
            }

            if (!TextUtil.isEmpty(link.desc)) {
                orderRespDesc.setVisibility(View.VISIBLE);
                orderRespDesc.setText(link.desc);
            } else {
                orderRespDesc.setVisibility(View.GONE);
            }

            String btnText = TextUtil.isEmpty(link.btnText) ?
                    context.getResources().getString(R.string.hh_main_order_cancel_abnormal_btn_text) : link.btnText;

            orderRespActionButton.setText(btnText);

            // An empty btnUrl only greys the button text; the button stays clickable, and onClick
            // returns early for an empty btnUrl.
            if (TextUtil.isEmpty(link.btnUrl)) {
                orderRespActionButton.setTextColor(context.getResources().getColor(R.color.color_CCCCCC));
            }

            // A server colour string is parsed, with a resource as the parse fallback; with no
            // colour string, a fixed colour resource is used.
            if (!TextUtil.isEmpty(link.titleColor)) {
                orderRespTitle.setTextColor(UiExtensionsKt.parseAsColor(link.titleColor, R.color.color_333333));
            } else {
                orderRespTitle.setTextColor(context.getResources().getColor(R.color.color_FE2D21));
            }
        } else {
            responsibilityLine.setVisibility(View.GONE);
            orderRespLayout.setVisibility(View.GONE);
        }

        // Only the first agreement is used. The rules row needs a link, a non-empty list, a
        // non-null first entry and a non-empty title; the icon falls back to a bundled warning
        // drawable.
        if (link != null && link.agreementList != null && !link.agreementList.isEmpty() && link.agreementList.get(0) != null &&
                !TextUtil.isEmpty(link.agreementList.get(0).title)) {
            cancelRuleLayout.setVisibility(View.VISIBLE);
            TripEndCancelControlDetail.CancelControlLink.CancelControlAgreement agreement = link.agreementList.get(0);
            cancelRuleIcon.loadImageWithDefault(agreement.icon, R.drawable.hh_main_ic_cancel_order_warn);
            cancelRuleText.setText(agreement.title);
        } else {
            cancelRuleLayout.setVisibility(View.GONE);
        }
    }

    private void showCallImButton(IMServiceProvider.ContactBtnControlInfo contactBtnControlInfo, final TripEndDetail orderData) {
        // No contact control info hides the whole call/IM area. Otherwise ContactButtonHelper
        // binds it, and a click tracks the event and starts IM with the full order data.
        if (contactBtnControlInfo == null) {
            callImLayout.setVisibility(View.GONE);
            return;
        }
        callImLayout.setVisibility(View.VISIBLE);
        ContactButtonHelper.bindContactButton(callImLayout, imUnreadView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.trackImClick("trip_cancel", orderData.oid, orderData.status);
                ContactTextProvider.getInstance().startIm(getActivity(), orderData);
            }
        }, contactBtnControlInfo, () -> onCallImDismiss());
    }

    private static void onCallImDismiss() {
    }

    @Override
    public void setDetail(TripEndDetail data, int errno) {
        if (data != null) {
            buttonsView.setStyle(getBottomStyle(data.serialOid, errno));
        } else {
            buttonsView.setStyle(0);
        }
    }

    /**
     * Worked cases: a non-empty serialOid installs the serial button and returns 2. An empty
     * serialOid with errno 0 installs the done/discard buttons when online, or the offline buttons
     * otherwise, and returns 3. An empty serialOid with errno 1 installs nothing and returns 0.
     */
    private int getBottomStyle(String serialOid, int errno) {
        if (!TextUtils.isEmpty(serialOid)) {
            showOrderSerialButton();
            return 2;
        } else {
            if (1 != errno) {
                if (OnlineStateBusinessService.getInstance().isOnline()) {
                    showDoneButtons();
                } else {
                    showOfflineButtons();
                }
                return 3;
            }
            return 0;
        }
    }

    private void showOrderSerialButton() {
        // Only the left button is set in this case; a click hands off to presenter.onSerialOrder.
        buttonsView.setLeftButton(R.string.hh_main_trip_end_order_serial, view -> onOrderSerialClick(view));
    }

    private void onOrderSerialClick(View view) {
        presenter.onSerialOrder();
    }

    private void showGoHomeButton() {
        buttonsView.setLeftButton(R.string.hh_main_trip_end_order_go_home,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                        ServingOmegaUtil.clickOffYet("trip_end");
                    }
                });
    }

    private void showDoneButtons() {
        showDiscardButtons();
    }

    /**
     * Left button finishes through the presenter and right button discards through it, each with
     * its own tracking event.
     */
    private void showDiscardButtons() {
        buttonsView.setLeftButton(
                R.string.hh_main_trip_end_order_done,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrackUtil.trackEvent("trip_cancel", "hh_tripfinish_done_ck");
                        presenter.onFinish();
                    }
                });


        buttonsView.setRightButton(
                R.string.hh_main_trip_end_order_discard,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrackUtil.trackEvent("trip_cancel", "hh_tripfinish_discard_ck");
                        presenter.onCancel();
                    }
                });
        // presenter.onOrderDone fires as soon as these buttons are installed, not when either is
        // clicked.
        presenter.onOrderDone();
    }

    private void showOfflineButtons() {
        // The finish click is ignored while a phone call is active; the left button only closes
        // the activity, without calling the presenter.
        buttonsView.setRightButton(R.string.hh_main_trip_end_order_offline_done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CallStateUtils.isInCall()) {
                    return;
                }

                TrackUtil.trackEvent("trip_cancel", "hh_tripfinish_done_ck");
                presenter.onFinish();
            }
        });

        buttonsView.setLeftButton(R.string.hh_main_trip_end_order_offline_go_home, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public void setIntentionScene(String phoneScene) {
        this.DEFAULT_INTENTION_SCENE = phoneScene;
    }


    @Override
    public void onClick(View v) {
        // Any click while in a call, or while the network is down, is dropped silently with no
        // feedback and no tracking.
        if (CallStateUtils.isInCall()) {
            return;
        }

        if (!NetworkUtils.isNetworkConnected(this.getActivity())) {
            return;
        }

        int id = v.getId();
        // These branches use controlDetail.link directly; the views they serve are shown only when
        // showCancelControlDetail found a non-null link.
        if (id == R.id.ll_cancel_rule) {
            TripEndCancelControlDetail controlDetail = presenter.getPresenter().getDetailHolder().getControlDetail();
            TripEndCancelControlDetail.CancelControlLink link = controlDetail.link;
            // The launch is skipped when there are no agreements, but the click is tracked either
            // way.
            if (link.agreementList != null && !link.agreementList.isEmpty()) {
                ActionLauncher.getInstance().launch(this.getActivity(), link.agreementList.get(0).link);
            }
            TrackUtil.trackEvent("trip_cancel", "hh_tripfinish_cancelrule_ck");
        } else if (id == R.id.tv_order_resp_title) {
            TripEndCancelControlDetail responsibilityLayout = presenter.getPresenter().getDetailHolder().getControlDetail();
            TripEndCancelControlDetail.CancelControlLink link = responsibilityLayout.link;
            // An empty bubble text shows no pop, yet the title click is still tracked.
            showGuidePop(orderRespTitle, link.bubbleText);
            TrackUtil.trackEvent("trip_cancel", "hh_tripfinish_resptitle_ck");
        } else if (id == R.id.iv_order_resp_help_icon) {
            TripEndCancelControlDetail responsibilityLayout = presenter.getPresenter().getDetailHolder().getControlDetail();
            TripEndCancelControlDetail.CancelControlLink link = responsibilityLayout.link;
            ActionLauncher.getInstance().launch(this.getActivity(), link.helpUrl);
            TrackUtil.trackEvent("trip_cancel", "hh_tripfinish_resphelp_ck");
        } else if (id == R.id.tv_order_resp_action_btn) {
            TripEndCancelControlDetail controlDetail = presenter.getPresenter().getDetailHolder().getControlDetail();
            TripEndCancelControlDetail.CancelControlLink link = controlDetail.link;
            // With no btnUrl the click does nothing, and the trackClick below is skipped as well.
            if (TextUtil.isEmpty(link.btnUrl)) {
                return;
            }

            // The hook dialog is used only with two or more buttons, and it reads only the first
            // two. For example, one hook button or no hookInfo launches btnUrl directly.
            if (link.hookInfo != null && link.hookInfo.buttons != null && !link.hookInfo.buttons.isEmpty()) {
                if (link.hookInfo.buttons.size() >= 2) {
                    showHookDialog(link.hookInfo);
                } else {
                    ActionLauncher.getInstance().launch(this.getActivity(), link.btnUrl);
                }
            } else {
                ActionLauncher.getInstance().launch(this.getActivity(), link.btnUrl);
            }

            TrackUtil.trackClick("trip_cancel", link.btnText);
        } else if (id == R.id.tv_ban_cancel) {
            // Tracked before the dialog opens. The show event below is tracked only when
            // showDialog returns a non-null result.
            ServingOmegaUtil.clickBlackCard("trip_cancel", orderId);

            if (DialogService.getInstance().showDialog(getActivity(),
                    banInfo.getDialogInfo(), new DialogServiceProvider.ButtonClickCallback() {
                        @Override
                        public void onClick(int whichButton, int buttonId, String params) {
                            // Button 1 sends the ban request, and the confirm event is tracked
                            // right after sending, before any response. Any other button only
                            // tracks a cancel.
                            if (whichButton == 1) {
                                new OrderRequester().banOrder(banInfo.oid, new ResponseCallback<DBanResponse>() {
                                    @Override
                                    public void onReceiveResponse(String method, DBanResponse response) {
                                        onBanSuccess(method, response);
                                    }

                                    @Override
                                    public void onReceiveError(String method, BaseNetResponse error) {
                                        // An error toast appears only when the device is offline;
                                        // other request errors leave the screen unchanged.
                                        if (!NetworkUtils.isNetworkConnected(TripEndCancelControlView.this.getActivity())) {
                                            InterceptRouter.getInstance().showError(R.string.driver_sdk_local_err_network);
                                        }
                                    }

                                    // Marks the passenger as banned and redraws, so showBanInfo
                                    // disables the button and shows the banned title.
                                    public void onBanSuccess(String method, DBanResponse response) {
                                        banInfo.hasBaned = 1;
                                        showBanInfo(banInfo, banInfo.oid);
                                        InterceptRouter.getInstance().showSuccess(R.string.hh_main_one_rating_has_ban_passenger_success);
                                    }
                                });
                                ServingOmegaUtil.confirmBlackCard("trip_cancel", orderId);
                            } else {
                                ServingOmegaUtil.cancelBlackCard("trip_cancel", orderId);
                            }
                        }
                    }) != null) {
                ServingOmegaUtil.showBlackCard("trip_cancel", orderId);
            }
        }
    }

    /**
     * Dialog button type 2 is built from buttons[0] and type 1 from buttons[1], and the callback
     * maps whichButton 2 and 1 back to those same URLs. The HTML-styled title is reduced to plain
     * text by toString.
     */
    private void showHookDialog(TripEndCancelControlDetail.CancelControlLink.HookInfo hookInfo) {
        DialogService.getInstance().show(context,
                new DialogServiceProvider.DialogInfo.Builder().
                        setTitle(TextUtil.toHtmlSpannedTitle(
                                hookInfo.title, ThemeProvider.getInstance().getHighlightColor()).toString()
                        ).
                        setContent(hookInfo.content).setStyle(1).
                        addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().
                                setType(2).
                                setText(hookInfo.buttons.get(0).text).
                                setHighlight(hookInfo.buttons.get(0).isHighlight).build()
                        ).
                        addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().
                                setType(1).
                                setHighlight(hookInfo.buttons.get(1).isHighlight).
                                setText(hookInfo.buttons.get(1).text).build()

                        ).build(),
                new DialogServiceProvider.ButtonClickCallback() {
                    @Override
                    public void onClick(int whichButton, int buttonId, String params) {
                        if (whichButton == 2) {
                            ActionLauncher.getInstance().launch(TripEndCancelControlView.this.getActivity(), hookInfo.buttons.get(0).url);
                        } else if (whichButton == 1) {
                            ActionLauncher.getInstance().launch(TripEndCancelControlView.this.getActivity(), hookInfo.buttons.get(1).url);
                        }
                    }
                });
    }

    private void showGuidePop(View guideArrow, String text) {
        // Empty text returns before showing or tracking anything.
        if (TextUtil.isEmpty(text)) {
            return;
        }
        int[] location = new int[2];
        // The screen position is always taken from orderRespTitle, and its x is passed as the last
        // argument to show; the vertical offset comes from a dimension resource.
        orderRespTitle.getLocationOnScreen(location);
        new GuidePop.Builder().
                setText(text).
                setArrow(true).
                setWidth(UiExtensionsKt.getAsPixels(R.dimen._198_dp)).
                setOutside(true).
                setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).
                setX(0).
                setContext(activity).
                show(guideArrow, 0, UiExtensionsKt.getAsPixels(R.dimen.__6_dp), location[0]);
        TrackUtil.trackEvent("trip_cancel", "hh_tripfinish_guidepop_sw");
    }

    private void trackCancelControlShown(TripEndDetail data) {
        int cancelType = 0;
        // A duty cancel (is_duty 1) is reported as 2 and every other value as 1. The title and
        // description fall back to empty strings when there is no link.
        int encryptType = data.controlDetail.hasDuty;
        // Called only when controlDetail is non-null, so hasDuty can be read before the later null
        // check.
        if (encryptType == 1) {
            cancelType = 2;
        } else {
            cancelType = 1;
        }
        String cancelInfo = "";
        String cancelTitle = "";
        if (data.controlDetail != null && data.controlDetail.link != null) {
            // When a link exists but its title or desc is null, null goes into the tracking map
            // instead of an empty string.
            cancelTitle = data.controlDetail.link.title;
            cancelInfo = data.controlDetail.link.desc;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cancel_type", cancelType);
        params.put("title", cancelTitle);
        params.put("info", cancelInfo);
        TrackUtil.trackEvent("hh_tripfinish_cancelcontrol_sw", params);
    }

    /**
     * Stores the ban info and attaches the order id to it, because the ban click handler later
     * reads banInfo.oid and banInfo.getDialogText() from this field. When the button is
     * hidden, the whole contact/ban row is hidden if the contact button is gone too; otherwise
     * only the divider between them is hidden.
     */
    private void showBanInfo(TripEndDetail.BanInfo data, String orderId) {
        // Shown only when isShow equals 1. A hidden call leaves the earlier banInfo field
        // untouched, so a later ban click could still read old data.
        if (data != null && data.isShow == 1) {
            banInfo = data;
            banInfo.oid = orderId;
            banCancelButton.setVisibility(View.VISIBLE);
            // Banned: the button is disabled and grey, with hasBanedTitle or a default string. Not
            // banned: the button is enabled, with notBanButtonText or a default string.
            if (banInfo.hasBaned == 1) {
                if (TextUtils.isEmpty(banInfo.hasBanedTitle)) {
                    banCancelButton.setText(R.string.hh_main_one_rating_has_ban_passenger);
                } else {
                    banCancelButton.setText(banInfo.hasBanedTitle);
                }
                banCancelButton.setTextColor(AppContextProvider.getContext().getColor(R.color.color_999999));
                banCancelButton.setEnabled(false);
            } else {
                if (TextUtils.isEmpty(banInfo.notBanButtonText)) {
                    banCancelButton.setText(R.string.hh_main_one_rating_ban_passenger);
                } else {
                    banCancelButton.setText(banInfo.notBanButtonText);
                }
                banCancelButton.setTextColor(AppContextProvider.getContext().getColor(R.color.color_666666));
                banCancelButton.setEnabled(true);
            }
        } else {
            banCancelButton.setVisibility(View.GONE);
            if (contactUsButton.getVisibility() == View.GONE) {
                contactBanLayout.setVisibility(View.GONE);
            } else {
                contactLine.setVisibility(View.GONE);
            }
        }
    }

}
