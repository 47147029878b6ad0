/*
 * Renders the trip-end detail screen and passes its taps to a presenter. onInflate inflates the
 * layout into the given parent and caches the child views. It then asks the presenter to refresh
 * and copies the presenter's ban info, so setPresenter must be called first. showDetail fills the
 * payment, fare, route and nickname rows from a TripEndDetail. It hands each optional section to
 * its own bind method, which hides the section when its data is absent. setButtonStyle picks the
 * bottom buttons from the presenter's status and the online state, and the ban button runs a
 * confirm dialog, a ban request and a rebind of itself.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContactTextProvider;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.InterceptRouter;
import com.didi.sdk.business.api.PopupParams;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.view.contactbtn.ContactButtonHelper;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.didi.sdk.foundation.tools.UiExtensionsKt;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.ITag;
import com.didi.sdk.foundation.tools.ResourceHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.serving.model.DBanResponse;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndHelper;
import com.peltelin.driver.order_serving.tripend.component.evaluate.EvaluateComponent;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo;
import com.peltelin.driver.order_serving.tripend.model.TripEndDetailHolder;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.request.OrderRequester;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;
import com.peltelin.driver.ui.RideTextView;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.AppConstants;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.TrackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the contract view and as the click listener for the ban button; the other controls get
 * their own anonymous listeners.
 */
public class TripEndDetailView implements View.OnClickListener, TripEndContract.TripEndDetailView {
    /**
     * Set through setPresenter; onInflate, resolveStyle, the button listeners and handleIntent all
     * dereference it, so it must be set before any of them run.
     */
    private TripEndContract.TripEndActions presenter;
    private ViewGroup rootView;
    private TripEndActivity activity;
    private ViewGroup contactBanLayout;
    private View contactLine;
    private KfTextView banButton;
    /**
     * Ban state shared by onInflate, bindBanButton and the ban dialog flow; bindBanButton replaces
     * it with the object it is given and stamps the order id on it.
     */
    private TripEndDetail.BanInfo banInfo;
    private RelativeLayout callImLayout;
    private ImUnReadMsgCountView imUnreadView;
    private KfTextView contactUsView;
    private CustomTagFlowLayout tagFlowLayout;
    private LayoutInflater inflater;
    /**
     * Order id from setOrderId; used for tracking, as the fee-detail page parameter and by the
     * evaluation component, separately from the oid stamped on banInfo.
     */
    private String orderId;
    /**
     * Link opened by the contact-us text; when it is empty the dialer opens instead.
     */
    private String fallbackUrl;
    private ConstraintLayout couponLayout;
    private NetImageView couponIcon;
    private KfTextView couponTextView;
    private KfTextView couponDescView;
    private LinearLayout commonCardsLayout;
    private LinearLayout feeTipsLayout;
    private NetImageView feeTipsIcon;
    private KfTextView feeTipsText;
    private BottomButtonsView bottomButtons;
    /**
     * Status given at construction and passed only to the evaluation component; the button style
     * reads the presenter's status instead.
     */
    private int status;
    private EvaluateComponent evaluateComponent;

    /**
     * No views exist yet, so onInflate must run before any bind or show method.
     */
    TripEndDetailView(TripEndActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    /**
     * 设置给View设置一个Presenter
     *
     * @param presenter presenter
     */
    @Override
    public void setPresenter(TripEndContract.TripEndActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setButtonStyle(final TripEndDetail detail) {
        // With no detail, style 0 is set and no button listeners are attached; otherwise
        // resolveStyle both wires the buttons and returns the style.
        if (detail != null) {
            bottomButtons.setStyle(resolveStyle(detail));
        } else {
            bottomButtons.setStyle(0);
        }
    }

    /**
     * 确定按钮样式
     *
     * @param detail detail
     * @return style
     */
    private int resolveStyle(final TripEndDetail detail) {
        // 状态为1时不显示按钮
        if (1 == presenter.getPresenter().getStatus()) {
            // Presenter status 1 returns before any button is wired or onOrderDone is reported.
            return 0;
        }

        // Online drivers get finish on the right and discard on the left; offline drivers get
        // finish on the left and go-home on the right.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            showOrderDoneButtons();
        } else {
            showOfflineButtons();
        }

        // Both button sets lead to style 3.
        return 3;
    }

    /**
     * 确定样式为完成行程的按钮
     */
    private void showOrderDoneButtons() {
        bottomButtons.setRightButton(R.string.hh_main_trip_end_order_done,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rapid repeat taps are dropped before tracking, so they neither log the
                        // event nor reach onFinish.
                        if (!ClickUtils.isFastClick()) {
                            TrackUtil.trackEvent("trip_end", "hh_tripfinish_done_ck");
                            presenter.onFinish();
                        }
                    }
                });

        bottomButtons.setLeftButton(R.string.hh_main_trip_end_order_discard,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackUtil.trackEvent("trip_end", "hh_tripfinish_discard_ck");
                        presenter.onCancel();
                    }
                });
        // Reported while the buttons are set up, not on a tap, so each online setButtonStyle call
        // with a detail and a status other than 1 reports it again.
        presenter.onOrderDone();
    }

    /**
     * 确定样式为离线行程的按钮
     */
    private void showOfflineButtons() {
        bottomButtons.setLeftButton(R.string.hh_main_trip_end_order_offline_done,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtils.isFastClick()) {
                            TrackUtil.trackEvent("trip_end", "hh_tripfinish_done_ck");
                            presenter.onFinish();
                        }
                    }
                });
        bottomButtons.setRightButton(R.string.hh_main_trip_end_order_offline_go_home,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishes the activity without calling the presenter, then logs the
                        // go-home click.
                        TripEndDetailView.this.getActivity().finish();
                        ServingOmegaUtil.clickOffYet("trip_end");
                    }
                });
    }

    @Override
    public RawActivity getActivity() {
        return activity;
    }

    /**
     * 填充View
     *
     * @param inflater inflater
     * @param parent   parent
     */
    @Override
    public void onInflate(LayoutInflater inflater, ViewGroup parent) {
        this.inflater = inflater;
        this.rootView = parent;
        // attachToRoot is true, so the layout's views become children of parent and are found
        // through rootView below.
        inflater.inflate(R.layout.hh_main_layout_trip_end_detail, parent, true);
        feeTipsLayout = (LinearLayout) rootView.findViewById(R.id.trip_end_fee_tips_layout);
        feeTipsIcon = (NetImageView) rootView.findViewById(R.id.trip_end_fee_tips_icon);
        feeTipsText = (KfTextView) rootView.findViewById(R.id.trip_end_fee_tips);
        bottomButtons = (BottomButtonsView) rootView.findViewById(R.id.bottom_btns);

        final TripEndDetailView me = this;
        tagFlowLayout = (CustomTagFlowLayout) rootView.findViewById(R.id.tfl_tag_flow_layout);
        callImLayout = (RelativeLayout) rootView.findViewById(R.id.layout_call_im);
        imUnreadView = (ImUnReadMsgCountView) rootView.findViewById(R.id.view_num_im);

        // 联系客服
        contactUsView = (KfTextView) rootView.findViewById(R.id.tv_contact_us);
        contactUsView.setOnClickListener(v -> me.openContactUs(v));

        couponLayout = (ConstraintLayout) rootView.findViewById(R.id.coupon_layout);
        couponIcon = (NetImageView) rootView.findViewById(R.id.coupon_icon);
        couponTextView = (KfTextView) rootView.findViewById(R.id.coupon_text);
        couponDescView = (KfTextView) rootView.findViewById(R.id.coupon_desc);

        commonCardsLayout = (LinearLayout) rootView.findViewById(R.id.ll_common_cards);

        // 拉黑乘客功能
        banButton = (KfTextView) rootView.findViewById(R.id.tv_ban_detail);
        // The view itself handles this click; onClick filters by the ban button id.
        banButton.setOnClickListener(this);
        contactLine = rootView.findViewById(R.id.contact_line);
        // 包含banButton和contactUsView，统一控制视觉
        contactBanLayout = (ViewGroup) rootView.findViewById(R.id.ll_contact_ban);

        evaluateComponent = (EvaluateComponent) rootView.findViewById(R.id.component_evaluate_card);

        // The presenter is refreshed first, and only then asked for its ban info and order id.
        presenter.refresh();
        banInfo = presenter.getPresenter().getBanInfo();
        // Stamps the presenter's order id so a ban request made before showDetail still has an
        // oid.
        banInfo.oid = presenter.getPresenter().getOrderId();
    }

    /**
     * 联系客服
     *
     * @param view view
     */
    private void openContactUs(View view) {
        Context context = view.getContext();
        // 订单的客服链接，没有时打开拨号盘
        if (!StringUtils.isEmpty(fallbackUrl)) {
            ActionLauncher.getInstance().launch(context, fallbackUrl);
        } else {
            // ACTION_DIAL with no data opens the dialer with no number filled in.
            context.startActivity(new Intent(Intent.ACTION_DIAL));
        }
    }

    @Override
    public void onRelease() {
        if (rootView != null) {
            // Removes the inflated children from the parent, then closes the presenter.
            rootView.removeAllViews();
        }
        presenter.close();
    }

    /**
     * 设置详情数据
     *
     * @param detail detail
     */
    @Override
    public void showDetail(TripEndDetail detail) {
        // rootView is null only when onInflate has not run; the detail is then dropped and logged.
        if (rootView == null) {
            BusinessLogger.getInstance().logError("[trip_end][setHeaderView] NULL");
            return;
        }

        // The helper only builds the fallback pay text in the else branch.
        TripEndHelper payStatusHelper = new TripEndHelper();

        TextView payStatusTxt = (TextView) rootView.findViewById(R.id.txt_pay_status);
        TextView payStatusMsg = (TextView) rootView.findViewById(R.id.txt_pay_status_msg);

        View costLayout = rootView.findViewById(R.id.rl_cost_layout);
        TextView costTxt = (TextView) costLayout.findViewById(R.id.txt_cost_value);
        TextView costUnitTxt = (TextView) costLayout.findViewById(R.id.tv_fee_unit);
        ImageView feeDetailIcon = (ImageView) costLayout.findViewById(R.id.iv_fee_arrow);

        // With a server message, both the pay type text and the message show; without one, the
        // helper derives the pay text and the message row is hidden.
        if (!StringUtils.isEmpty(detail.payStatusMessage)) {
            payStatusMsg.setVisibility(View.VISIBLE);
            payStatusTxt.setText(detail.payTypeTxt);
            payStatusMsg.setText(detail.payStatusMessage);
        } else {
            payStatusTxt.setText(payStatusHelper.getPayText(detail));
            payStatusMsg.setVisibility(View.GONE);
        }

        // Worked cases: "22.5" has a dot and parses to 22.5 > 0, so it shows; "0" parses to 0 and
        // is hidden; "0.0" is not > 0 and is hidden; "abc" or "" throws NumberFormatException and
        // is hidden and logged; a null totalFee throws at contains and is hidden the same way.
        boolean showDetail = true;
        try {
            if (detail.totalFee.contains(".")) { // 兼容"22.5"类型数据
                // The negated greater-than also hides NaN, for which every comparison is false.
                if (!(Double.parseDouble(detail.totalFee) > 0)) {
                    showDetail = false;
                }
            } else {
                if (Integer.parseInt(detail.totalFee) <= 0) {
                    showDetail = false;
                }
            }
        } catch (Exception e) {
            showDetail = false;
            BusinessLogger.getInstance().logErrorWithTag("TripEndDetailView", "total_fee转换类型失败");
        }
        // An empty fee already fails parsing above; either way the whole cost row is hidden, tap
        // listener included.
        if (StringUtils.isEmpty(detail.totalFee) || !showDetail) {
            costLayout.setVisibility(View.GONE);
        } else {
            costLayout.setVisibility(View.VISIBLE);
            costTxt.setText(detail.totalFee);
            // The unit is the server currency symbol, otherwise the local yuan string.
            costUnitTxt.setText(!StringUtils.isEmpty(detail.currencySymbol)
                    ? detail.currencySymbol
                    : rootView.getContext().getResources().getString(R.string.hh_main_yuan));

            // A new listener is set on each showDetail; it reads orderId when tapped, not now.
            costLayout.setOnClickListener(createFeeDetailListener());
        }
        TextView nicknameTxt = (TextView) rootView.findViewById(R.id.tv_nickname);
        // Only the nickname view is null-checked; for the POI views below only the data is
        // checked.
        if (nicknameTxt != null) {
            nicknameTxt.setText(detail.nickname);
        }

        TextView startPoiTxt = (TextView) rootView.findViewById(R.id.txt_from);
        // A null name leaves whatever text the view already had.
        if (detail.startPOIName != null) {
            startPoiTxt.setText(detail.startPOIName);
        }

        TextView endPoiTxt = (TextView) rootView.findViewById(R.id.txt_to);
        if (detail.endPOIName != null) {
            endPoiTxt.setText(detail.endPOIName);
        }

        // Each bind sets its own section's visibility; bindBanButton gets the field banInfo rather
        // than anything from detail, together with the detail's oid.
        bindTags(detail);
        bindImButton(detail.imControlInfo, detail);
        bindCoupon(detail);
        bindCommonCards(detail);
        bindFeeTips(detail);
        bindBanButton(banInfo, detail.oid);
        bindEvaluate(detail.evaluateInfo);
    }

    private void bindEvaluate(EvaluateInfo info) {
        // No evaluation info hides the whole component without initializing it.
        if (info == null) {
            evaluateComponent.setVisibility(View.GONE);
        } else {
            // 设置oid和状态
            evaluateComponent.initGlobalData(getActivity(), orderId, status);

            // 问卷情况
            if (info.feedbackQuestionnaireList != null && !info.feedbackQuestionnaireList.isEmpty()) {
                // A non-empty questionnaire list takes priority over the satisfaction view; the
                // component also gets the detail entrance, and the exposure event is tracked.
                evaluateComponent.setVisibility(View.VISIBLE);
                evaluateComponent.refreshQuestionEvaluateView(true, info.feedbackQuestionnaireList, 0);
                evaluateComponent.refreshEvaluateDetailEntrance(info);
                TrackUtil.trackEvent("trip_end", "hh_tripfinish_evaluate_sw");
            } else {
                // 满意度评价
                if (info.feedbackSatisfaction != null) {
                    // Satisfaction view is shown only when no questionnaire is present.
                    evaluateComponent.setVisibility(View.VISIBLE);
                    evaluateComponent.refreshEvaluateView(info.feedbackSatisfaction);
                } else {
                    // 都不显示，直接隐藏区域
                    evaluateComponent.setVisibility(View.GONE);
                }
            }
        }
    }

    private void bindFeeTips(TripEndDetail detail) {
        final TripEndDetail.FeeTips feeTips = detail.feeTips;
        // Shown only with non-empty tip text; an icon or url alone does not show the layout.
        if (feeTips != null && !StringUtils.isEmpty(feeTips.feeTipsText)) {
            feeTipsLayout.setVisibility(View.VISIBLE);
            // Server color strings are parsed with a color resource passed as the second argument,
            // for both background and font.
            feeTipsLayout.setBackgroundColor(UiExtensionsKt.parseAsColor(feeTips.backgroundColor,
                    R.color.color_FFEFEF));
            feeTipsText.setText(feeTips.feeTipsText);
            feeTipsText.setTextColor(UiExtensionsKt.parseAsColor(feeTips.fontColor,
                    R.color.color_FE2D21));
            feeTipsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with no url does nothing.
                    if (!StringUtils.isEmpty(feeTips.url)) {
                        ActionLauncher.getInstance().launch(getActivity(), feeTips.url);
                    }
                }
            });
            // Without an icon url the icon is hidden and the text stands alone.
            if (!TextUtils.isEmpty(feeTips.feeTipsIcon)) {
                feeTipsIcon.setImageUrl(feeTips.feeTipsIcon);
                feeTipsIcon.setVisibility(View.VISIBLE);
            } else {
                feeTipsIcon.setVisibility(View.GONE);
            }
        } else {
            feeTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置优惠券信息
     *
     * @param detail detail
     */
    private void bindCoupon(TripEndDetail detail) {
        TripEndDetail.FeeTag couponInfo = detail.feeTag;
        // Only the text decides visibility; statusText and icon are set as they come, even when
        // empty.
        if (couponInfo == null || StringUtils.isEmpty(couponInfo.text)) {
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            couponTextView.setText(couponInfo.text);
            couponDescView.setText(couponInfo.statusText);
            couponIcon.setImageUrl(couponInfo.icon);
        }
    }

    private void bindCommonCards(TripEndDetail detail) {
        List<TripEndDetail.CommonCard> commonCards = detail.commonCards;
        if (commonCards == null || commonCards.isEmpty()) {
            commonCardsLayout.setVisibility(View.GONE);
        } else {
            commonCardsLayout.setVisibility(View.VISIBLE);
            // Cleared first, so repeated showDetail calls replace the cards instead of appending
            // to them.
            commonCardsLayout.removeAllViews();
            for (final TripEndDetail.CommonCard card : commonCards) {
                // attachToRoot false takes layout params from commonCardsLayout while addView
                // below does the attaching.
                View itemView = inflater.inflate(R.layout.hh_main_trip_end_detail_common_card_item,
                        commonCardsLayout, false);

                NetImageView iconIv = (NetImageView) itemView.findViewById(R.id.niv_icon);
                RideTextView titleTv = (RideTextView) itemView.findViewById(R.id.rtv_title);
                RideTextView subTitleTv = (RideTextView) itemView.findViewById(R.id.rtv_subtitle);
                RideTextView feeTextTv = (RideTextView) itemView.findViewById(R.id.rtv_fee_text);
                ImageView arrowIv = (ImageView) itemView.findViewById(R.id.iv_right_arrow);

                iconIv.setImageUrl(card.icon);
                titleTv.setText(card.title);
                subTitleTv.setText(card.subTitle);
                feeTextTv.setText(card.feeText);
                // Cards without a url show no arrow and get no click listener.
                if (StringUtils.isEmpty(card.url)) {
                    arrowIv.setVisibility(View.GONE);
                } else {
                    arrowIv.setVisibility(View.VISIBLE);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionLauncher.getInstance().launch(activity, card.url);
                        }
                    });
                }

                commonCardsLayout.addView(itemView);
            }

        }
    }

    /**
     * 初始化联系乘客按钮
     *
     * @param controlInfo im config controlInfo
     * @param detail      detail
     */
    private void bindImButton(final IMServiceProvider.ContactBtnControlInfo controlInfo,
                              final TripEndDetail detail) {
        // No control info hides the whole chat entry, unread count included.
        if (controlInfo == null) {
            callImLayout.setVisibility(View.GONE);
            return;
        }

        callImLayout.setVisibility(View.VISIBLE);
        // The helper gets the layout, the unread view, the tap listener and the control info; the
        // dismissal callback is a no-op.
        ContactButtonHelper.bindContactButton(callImLayout, imUnreadView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.trackImClick("trip_end", detail.oid, detail.status);
                ContactTextProvider.getInstance().startContact(getActivity(), detail);
            }
        }, controlInfo, TripEndDetailView::onContactDismissed);
    }

    /**
     * 联系按钮回调，无需处理
     */
    private static void onContactDismissed() {
    }

    /**
     * 设置标签列表
     *
     * @param detail detail
     */
    private void bindTags(TripEndDetail detail) {
        List<ITag> tagList = new ArrayList<>();
        // The list stays empty when there are no tags and is still passed on, so a previous tag
        // set is replaced by none.
        if (detail.tagEntities != null && !detail.tagEntities.isEmpty() && rootView != null) {
            tagList.addAll(detail.tagEntities);
        }

        tagFlowLayout.setTags(tagList);
    }

    /**
     * 费用明细点击响应事件
     *
     * @return click listener
     */
    private View.OnClickListener createFeeDetailListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an order id or presenter the tap shows a toast instead of opening the
                // page.
                if (orderId == null || presenter == null || presenter.getPresenter() == null) {
                    ToastUtil.show(R.string.hh_main_tips_not_mingxi);
                } else {
                    // getActivity returns the constructor's activity, so this only guards a null
                    // passed in there.
                    if (getActivity() != null) {
                        // The fee-detail page lies under the app's base URL, at the setting's name.
                        ActionLauncher.getInstance().launch(getActivity(),
                                RequestEnvService.getInstance().getBaseUrl() + AppConstants.FEE_DETAIL_URL_KEY,
                                new PopupParams.Builder().setTitle(StringUtils.getString(getActivity(),
                                        R.string.hh_main_order_cost_detail_check))
                                        .setParams("oid=" + orderId).build());
                    }
                }
                // The price click is tracked on every tap, including the toast path, where orderId
                // may be null.
                ServingOmegaUtil.clickPrice(orderId);
            }
        };
    }

    /**
     * 处理intent数据
     * @param intent intent
     */
    public void handleIntent(Intent intent) {
        // Intents without a params_oid extra are ignored before the holder is touched.
        if (StringUtils.isEmpty(intent.getStringExtra("params_oid"))) {
            return;
        }

        TripEndDetailHolder dataSource = presenter.getPresenter().getDetailHolder();
        // Extras are read into the presenter's holder before its detail is fetched and shown.
        dataSource.readIntentExtras(intent);

        // Pay status defaults to -1 when absent: 1 redraws the detail, and any other value only
        // toasts the pay type text when present, so -1 with no text does nothing.
        int payStatus = intent.getIntExtra("params_pay_status", -1);
        String payTypeTxt = intent.getStringExtra("params_pay_type_txt");
        if (payStatus == 1) {
            showDetail(dataSource.getDetail());
        } else if (!TextUtils.isEmpty(payTypeTxt)) {
            ToastUtil.show(payTypeTxt);
        }
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    /**
     * click event
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // Only the ban button registers this listener, but the id is still checked.
        if (view.getId() == R.id.tv_ban_detail) {
            ServingOmegaUtil.clickBlackCard("trip_cancel", orderId);
            // The show event is logged only when showDialog returns non-null.
            if (DialogManager.getInstance().showDialog(getActivity(),
                    banInfo.getDialogInfo(), new DialogServiceProvider.ButtonClickCallback() {
                @Override
                public void onClick(int buttonType, int countDown, String json) {
                    // Button type 1 sends the ban request and logs the confirm event right after
                    // sending, before any response; any other type logs a cancel.
                    if (buttonType == 1) {

                        // banInfo.oid is the id stamped in onInflate or by the latest
                        // bindBanButton.
                        new OrderRequester().banOrder(banInfo.oid, new ResponseCallback<DBanResponse>() {
                            @Override
                            public void onReceiveResponse(String action, DBanResponse object) {
                                onBanSuccess(action, object);
                            }

                            @Override
                            public void onReceiveError(String action, BaseNetResponse response) {
                                // The error is shown through the router only while the activity is
                                // alive.
                                if (ActivityUtils.isAlive(getActivity())) {
                                    // A failed request leaves banInfo unchanged, so the button
                                    // stays enabled for another try.
                                    InterceptRouter.getInstance().showError(R.string.driver_sdk_local_err_network);
                                }
                            }

                            // Marks the ban locally and rebinds, which switches the button to its
                            // disabled already-banned text and color without refetching.
                            public void onBanSuccess(String action, DBanResponse response) {
                                banInfo.hasBaned = 1;
                                bindBanButton(banInfo, banInfo.oid);
                                InterceptRouter.getInstance().showMessage(
                                        R.string.hh_main_one_rating_has_ban_passenger_success);
                            }
                        });
                        ServingOmegaUtil.confirmBlackCard("trip_cancel", orderId);
                    } else {
                        // cancel
                        ServingOmegaUtil.cancelBlackCard("trip_cancel", orderId);
                    }
                }
            }) != null) {
                ServingOmegaUtil.showBlackCard("trip_cancel", orderId);
            }
        }
    }

    /**
     * 设置拉黑相关
     *
     * @param banInfo banInfo
     * @param oid oid
     */
    private void bindBanButton(TripEndDetail.BanInfo banInfo, String oid) {
        // Shown only when isShow is 1; the given object replaces the field and receives the oid,
        // so a later dialog and request use it.
        if (banInfo != null && banInfo.isShow == 1) {
            this.banInfo = banInfo;
            this.banInfo.oid = oid;
            banButton.setVisibility(View.VISIBLE);
            // hasBaned 1 shows the server title or a default string and disables the button; any
            // other value shows the server text or a default and enables it.
            if (this.banInfo.hasBaned == 1) {
                // 已经拉黑
                if (TextUtils.isEmpty(this.banInfo.hasBanedTitle)) {
                    banButton.setText(R.string.hh_main_one_rating_has_ban_passenger);
                } else {
                    banButton.setText(this.banInfo.hasBanedTitle);
                }
                // The banned and not-banned states use different color resources.
                banButton.setTextColor(
                        ResourceHelper.getResources().getColor(R.color.color_999999));
                banButton.setEnabled(false);
            } else {
                // 尚未拉黑
                if (TextUtils.isEmpty(this.banInfo.notBanButtonText)) {
                    banButton.setText(R.string.hh_main_one_rating_ban_passenger);
                } else {
                    banButton.setText(this.banInfo.notBanButtonText);
                }
                banButton.setTextColor(
                        ResourceHelper.getResources().getColor(R.color.color_666666));
                banButton.setEnabled(true);
            }
        } else {
            banButton.setVisibility(View.GONE);
            // When the ban button is hidden, the whole row goes if contact-us is also gone;
            // otherwise only the divider goes, so contact-us stands alone.
            if (contactUsView.getVisibility() == View.GONE) {
                contactBanLayout.setVisibility(View.GONE);
            } else {
                contactLine.setVisibility(View.GONE);
            }
        }
    }

}
