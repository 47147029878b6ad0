/*
 * Shows one trip's order as a card: passenger name and phone line, pickup and drop-off addresses,
 * phone and IM buttons, rows of operation buttons, a booking-time line and the price. Every
 * constructor runs init, which inflates the layout and caches the child views; bindOrderInfo then
 * fills each section from an NTripInfoResponse.OrderInfo. setPresenter has to be called before
 * binding, because contact binding calls presenter.getOrderInfo directly and the click listeners
 * built here call the presenter. Operation buttons with a positive countdownLeftTime get a guide
 * popup whose text a shared timer rewrites every second. Detaching the view cancels that timer and
 * dismisses the popup.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContactTextProvider;
import com.didi.sdk.business.view.contactbtn.ContactButtonHelper;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.tools.UiExtensionsKt;
import com.didi.sdk.tools.utils.IntervalCountdownTimer;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.GuidePop;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.didi.sdk.business.core.home.util.HtmlTextUtils;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.util.TrackUtil;

import java.util.List;

public class OrderDetailView extends LinearLayout {

    private static final int SINGLE = 1;
    private static final int DOUBLE = 2;

    private static final String TAG = "OrderDetailView";
    /**
     * Operation counts that bindOperations compares against to choose how many buttons share one
     * row.
     */
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FOUR = 4;

    private KfTextView passengerName;
    private KfTextView passengerPhone;

    private View addressFromIcon;
    private KfTextView addressFromText;
    private View addressToIcon;
    private KfTextView addressToText;

    private LinearLayout optionsContainer;
    private View.OnClickListener phoneClickListener;
    private View.OnClickListener imClickListener;
    private ImageView phoneBtn;
    private ImageView imLayoutBtn;
    private ImUnReadMsgCountView imUnreadView;
    private View imLayout;
    private View addressLayout;
    private ImageView preOrderTimeIcon;
    private KfTextView preOrderTimeText;

    private LinearLayout priceContainer;
    private KfTextView priceText;

    /**
     * Set through setPresenter. Contact binding and the phone, IM and operation click handlers all
     * use it, so it must be set before bindOrderInfo runs.
     */
    private TravelDetailContract.TravelDetailPresenter presenter;

    /**
     * Reassigned each time a countdown button is laid out. onDetachedFromWindow and the timer's
     * onFinish dismiss whichever popup it holds at that moment.
     */
    private GuidePop guidePop = null;
    private IntervalCountdownTimer spareTimer;
    /**
     * One timer shared by all countdown popups. startCountdown cancels the previous one before
     * starting another, and detach cancels it and sets the field to null.
     */
    private IntervalCountdownTimer countdownTimer = null;

    public OrderDetailView(Context context) {
        super(context);
        init(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs from all four constructors, so the cached child views exist however the view is
     * created. The layout is inflated with this view as its parent.
     */
    private void init(Context context) {
        inflate(context, R.layout.hh_main_travel_detail_order_info_layout, this);

        passengerName = (KfTextView) findViewById(R.id.travel_detail_order_passenger);
        passengerPhone = (KfTextView) findViewById(R.id.travel_detail_order_passenger_phone);
        addressFromIcon = findViewById(R.id.travel_detail_order_info_address_from_icon);
        addressFromText = (KfTextView) findViewById(R.id.travel_detail_order_info_address_from_txt);
        addressToIcon = findViewById(R.id.travel_detail_order_info_address_to_icon);
        addressToText = (KfTextView) findViewById(R.id.travel_detail_order_info_address_to_txt);
        optionsContainer = (LinearLayout) findViewById(R.id.travel_detail_order_info_options);
        phoneBtn = (ImageView) findViewById(R.id.travel_detail_order_info_phone_btn);
        imLayoutBtn = (ImageView) findViewById(R.id.travel_detail_order_info_im_layout_btn);
        imUnreadView = (ImUnReadMsgCountView) findViewById(R.id.travel_detail_order_info_im_layout_new_messsage);
        imLayout = findViewById(R.id.travel_detail_order_info_im_layout);
        addressLayout = findViewById(R.id.travel_detail_order_info_address_layout);
        preOrderTimeIcon = (ImageView) findViewById(R.id.travel_detail_pre_order_time_icon);
        preOrderTimeText = (KfTextView) findViewById(R.id.travel_detail_pre_order_time_tv);
        priceContainer = (LinearLayout) findViewById(R.id.travel_detail_order_price_container);
        priceText = (KfTextView) findViewById(R.id.travel_detail_order_price_tv);
    }

    /**
     * A null order does nothing. Each section method also checks order_detail on its own and
     * leaves its views untouched when it is missing. Contacts have no separate step here:
     * bindPassenger binds them as its last step.
     */
    public void bindOrderInfo(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null) return;
        bindPassenger(orderInfo);
        bindAddress(orderInfo);
        bindOperations(orderInfo);
        bindPreOrderTime(orderInfo);
        bindPrice(orderInfo);
    }

    /**
     * Hides the whole address block when both ends are empty. Otherwise it hides only the icon and
     * text of the missing end, for example hiding the to-row when only from is set.
     */
    private void bindAddress(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) return;
        if (TextUtil.isEmpty(orderInfo.order_detail.from) && TextUtil.isEmpty(orderInfo.order_detail.to)) {
            addressLayout.setVisibility(GONE);
        } else {
            if (!TextUtil.isEmpty(orderInfo.order_detail.from)) {
                addressFromText.setText(orderInfo.order_detail.from);
            } else {
                addressFromText.setVisibility(GONE);
                addressFromIcon.setVisibility(GONE);
            }
            if (!TextUtil.isEmpty(orderInfo.order_detail.to)) {
                addressToText.setText(orderInfo.order_detail.to);
            } else {
                addressToText.setVisibility(GONE);
                addressToIcon.setVisibility(GONE);
            }
        }
    }

    private void bindPassenger(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null || orderInfo.passenger == null) return;
        // The nickname goes through HtmlTextUtils.splitBraces. A non-null result supplies the name
        // as element 0 and the text for the phone line as element 1.
        String[] arr = HtmlTextUtils.splitBraces(orderInfo.passenger.nickname);
        if (arr != null) {
            passengerName.setText(arr[0]);
            // Without a passenger count, element 1 is shown on its own. With a count, element 1
            // and the count are formatted together through the passenger card title string.
            if (TextUtil.isEmpty(orderInfo.order_detail.passenger_count)) {
                passengerPhone.setText(arr[1]);
            } else {
                passengerPhone.setText(passengerPhone.getContext().getResources()
                        .getString(R.string.hh_main_title_travel_detail_passenger_card_title, arr[1], orderInfo.order_detail.passenger_count));
            }
        }
        // Reached even when splitting fails. It is skipped only by the early return, when
        // order_detail or passenger is null.
        bindContacts(orderInfo);
    }

    private void bindContacts(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) return;
        // presenter.getOrderInfo looks up an NOrderInfo by order id. A null result makes
        // bindPhoneButton hide the phone button.
        bindPhoneButton(orderInfo, presenter.getOrderInfo(orderInfo.order_detail.oid));
        bindImButton(orderInfo);
    }

    /**
     * The value shown is statusTitle, formatted into the booking-time string. The icon and the
     * text are always shown or hidden together.
     */
    private void bindPreOrderTime(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) return;
        NTripInfoResponse.OrderDetail order_detail = orderInfo.order_detail;
        if (TextUtil.isEmpty(order_detail.statusTitle)) {
            preOrderTimeIcon.setVisibility(View.GONE);
            preOrderTimeText.setVisibility(View.GONE);
        } else {
            preOrderTimeIcon.setVisibility(View.VISIBLE);
            preOrderTimeText.setVisibility(View.VISIBLE);
            preOrderTimeText.setText(preOrderTimeText.getContext().getResources().getString(R.string.hh_main_trip_end_pre_order_time, order_detail.statusTitle));
        }
    }

    /**
     * Sets visibility in both branches, so a later bind that has a price shows the container again
     * after an empty price hid it.
     */
    private void bindPrice(final NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) return;
        if (TextUtil.isEmpty(orderInfo.order_detail.displayPrice)) {
            priceContainer.setVisibility(GONE);
        } else {
            priceContainer.setVisibility(VISIBLE);
            priceText.setVisibility(VISIBLE);
            priceText.setText(orderInfo.order_detail.displayPrice);
        }
    }

    /**
     * Needs the contact provider to be enabled and both the session id and the passenger id to be
     * non-zero. order_detail and passenger are read here without checks, which relies on
     * bindPassenger having returned early when either is null.
     */
    private void bindImButton(final NTripInfoResponse.OrderInfo orderInfo) {
        if (ContactTextProvider.getInstance().isEnabled()
                && orderInfo.order_detail.sid != 0 && orderInfo.passenger.passenger_id != 0) {
            imClickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Checked again at click time, because the listener reads the order object
                    // when it fires, not when it is bound.
                    if (orderInfo.order_detail != null) {
                        TrackUtil.trackMore("order_serving_more",
                                orderInfo.order_detail.oid,
                                orderInfo.order_detail.status);
                        NOrderInfo nOrderInfo = new NOrderInfo();
                        nOrderInfo.area = orderInfo.order_detail.area;
                        nOrderInfo.strive_car_level = orderInfo.order_detail.strive_car_level;
                        nOrderInfo.mStatus = orderInfo.order_detail.status;
                        nOrderInfo.business_id = orderInfo.order_detail.bussines_id;
                        // passenger_id is taken from im_passenger_id, not from
                        // passenger.passenger_id, so both fields carry the IM id.
                        nOrderInfo.passenger_id = orderInfo.im_passenger_id;
                        nOrderInfo.im_passenger_id = orderInfo.im_passenger_id;
                        nOrderInfo.mOrderId = orderInfo.order_detail.oid;
                        nOrderInfo.imSecretKey = orderInfo.imSecretKey;
                        nOrderInfo.mImProductId = orderInfo.imProductId;
                        String nickName = orderInfo.passenger.nickname;
                        // Strips every brace, so "{abc}" becomes "abc". A null or empty nickname
                        // is passed through unchanged, which avoids calling replace on null.
                        nOrderInfo.mNickName = TextUtils.isEmpty(nickName) ? nickName : nickName.replace("{", "").replace("}", "");
                        nOrderInfo.mPsgHeadUrl = orderInfo.passenger.headpic;
                        presenter.onOrderLoaded(nOrderInfo);
                        BusinessLogger.getInstance().log("travel detail call im,oid=" + orderInfo.order_detail.oid);
                    }
                }
            };

            // The unread badge gets a session id only when the IM control info counts as a visible
            // type.
            if (ContactButtonHelper.isVisibleType(orderInfo.imControlInfo)) {
                imUnreadView.setSessionId(ContactTextProvider.getInstance().getSessionId(orderInfo));
            }

            // The helper receives the layout, the badge, the click listener and the control info,
            // together with a callback that does nothing.
            ContactButtonHelper.bindContactButton(imLayout, imUnreadView, imClickListener, orderInfo.imControlInfo, new Runnable() {
                @Override
                public void run() {
                }
            });
        } else {
            imLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With no NOrderInfo, the phone button is hidden and the IM layout's right margin is set to 18
     * raw pixels. The method then returns without calling ContactButtonHelper.
     */
    private void bindPhoneButton(final NTripInfoResponse.OrderInfo orderInfo, NOrderInfo imOrderInfo) {
        if (imOrderInfo == null) {
            phoneBtn.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imLayout.getLayoutParams();
            params.rightMargin = 18;
            imLayout.setLayoutParams(params);
            return;
        }
        // Only when the phone control info is not hidden does the order go to ContactTextProvider
        // and a new listener get built. That listener tracks the call, asks the presenter to
        // showMessage for the order id and logs it.
        if (!ContactButtonHelper.isHidden(orderInfo.phoneControlInfo)) {
            ContactTextProvider.getInstance().setOrderInfo(imOrderInfo);
            phoneClickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    TrackUtil.trackCall("order_serving_more",
                            orderInfo.order_detail.oid,
                            orderInfo.order_detail.status);
                    presenter.showMessage(orderInfo.order_detail.oid);
                    BusinessLogger.getInstance().log("travel detail call phone,oid=" + orderInfo.order_detail.oid);
                }
            };
        }
        // Called whether or not a new listener was built above. It is passed the current value of
        // phoneClickListener along with the control info.
        ContactButtonHelper.bindButton(phoneBtn, phoneClickListener, orderInfo.phoneControlInfo, new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    /**
     * Appends rows to optionsContainer, putting a separator before each row. The container is
     * never cleared here, so each call adds to the rows already present. With no operations the
     * loop does not run.
     */
    private void bindOperations(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null
                || orderInfo.operations == null) {
            return;
        }

        final int total = orderInfo.operations.size();
        // Buttons per row: one for a single operation, two for two or four, otherwise three.
        final int perItem = total == ONE ? ONE : total == TWO || total == FOUR ? TWO : THREE;
        int index = 0;
        while (index < total) {
            addSeparator();
            String oid = orderInfo.order_detail.oid;
            // The real button count for a row is Math.min(total, index + perItem) - index. For 5
            // operations, index 0 gives 3 and index 3 gives 2, while perItem stays 3 so the row
            // still has 3 slots.
            addOperationRow(orderInfo, oid, orderInfo.operations, index, Math.min(total, index + perItem) - index, perItem);
            index += perItem;
        }

    }

    private void addSeparator() {
        inflate(getContext(), R.layout.hh_main_travel_detail_common_separator_h_line, optionsContainer);
    }

    /**
     * offset is the position of the row's first operation in the list, total is the number of real
     * buttons and perItem is the number of slots. Each slot has zero width and weight 1, so the
     * slots split the row width equally.
     */
    private void addOperationRow(NTripInfoResponse.OrderInfo orderInfo, String orderId, List<NTripInfoResponse.Operation> operations,
                                 int offset, int total, int perItem) {
        final LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // A full row draws dividers only between slots. A short row also gets an end divider.
        row.setShowDividers(total == perItem ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
        row.setDividerDrawable(getResources().getDrawable(R.drawable.hh_main_divider_travel_detail_card_btn_divider));
        row.setDividerPadding(getResources().getDimensionPixelSize(R.dimen.hh_main_travel_detail_options_divider_padding));
        KfTextView[] buttons = new KfTextView[perItem];
        for (int i = 0; i < perItem; i++) {
            if(i < total){
                final NTripInfoResponse.Operation operation = operations.get(offset++);
                buttons[i] = (KfTextView) inflate(getContext(), R.layout.hh_main_travel_detail_common_textview, null);
                // A subtitle goes on a second line under the title. It is coloured with
                // color_7f00ff and scaled to 0.75 of the title size.
                if (TextUtil.isEmpty(operation.subTitle)) {
                    buttons[i].setText(operation.title);
                } else {
                    buttons[i].setText(TextUtil.getHighLightScaledTxt(operation.title + "\n" + operation.subTitle, operation.subTitle,
                            getContext().getResources().getColor(R.color.color_7f00ff), 0.75f));
                }
                // The click handler gets the operation, the presenter and the order id, so the
                // presenter must already be set when rows are built.
                buttons[i].setOnClickListener(new TravelDetailFragment.OperationClickListener(operation, presenter, orderId));

                // Adds a popup only for operations whose countdownLeftTime is above zero.
                addCountdownGuide(buttons[i], operation);
            }else{
                // Invisible placeholder keeps the remaining buttons at equal width.
                buttons[i] = new KfTextView(getContext());
                buttons[i].setVisibility(INVISIBLE);
            }
            row.addView(buttons[i], btnParams);

        }
        // Each row fills the container's width and takes its height from the options-height
        // dimension.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.hh_main_travel_detail_card_options_height));
        optionsContainer.addView(row, params);
    }

    public void setPresenter(TravelDetailContract.TravelDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Cancelling the timer stops it from rewriting the popup text once the view is gone. The timer
     * field is set to null, but guidePop keeps its reference after dismissal.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (guidePop != null) {
            guidePop.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Waits for a global layout pass so the button is positioned before the popup anchors to it.
     * The listener removes itself first, so each button builds and shows its popup once.
     */
    private void addCountdownGuide(final KfTextView button, final NTripInfoResponse.Operation operation) {
        if (operation.countdownLeftTime <= 0) return;
        button.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The first text uses the full countdownLeftTime. The countdown later rewrites it
                // from the renderer.
                String text = getResources().getString(R.string.hh_main_serial_no_responsibility_cancel_time,
                        operation.countdownLeftTime);
                guidePop = new GuidePop.Builder()
                        .setText(text)
                        .setBackground(R.drawable.hh_main_shape_order_detail_guide_pop_bg)
                        .setTextSize(UiExtensionsKt.getAsPixels(R.dimen._12sp))
                        .setWidth(UiExtensionsKt.getAsPixels(R.dimen._240_dp))
                        .setPaddingLeft(UiExtensionsKt.getAsPixels(R.dimen._19_dp))
                        .setPaddingRight(UiExtensionsKt.getAsPixels(R.dimen._8_dp))
                        .setPaddingTop(UiExtensionsKt.getAsPixels(R.dimen._6_dp))
                        .setPaddingBottom(UiExtensionsKt.getAsPixels(R.dimen._8_dp))
                        .setMarginTop(UiExtensionsKt.getAsPixels(R.dimen._6_dp))
                        .setTouchable(false)
                        .setFocusable(false)
                        .setArrow(R.drawable.hh_main_icon_trip_info_detail_guide_pop_arrow)
                        .setGravity(Gravity.START | Gravity.BOTTOM)
                        .setContentRenderer(new GuidePop.ContentRenderer() {
                            @Override
                            public void render(TextView view) {
                                // The renderer hands over the popup's TextView, which the
                                // countdown then rewrites each second.
                                startCountdown(view, operation.countdownLeftTime);
                            }
                        })
                        .setArrowMargin(UiExtensionsKt.getAsPixels(R.dimen._4_dp))
                        .build(getContext());

                // The popup is shown offset from the button by the 15 dp and 8 dp dimensions
                // converted to pixels.
                int offsetX = UiExtensionsKt.getAsPixels(R.dimen._15_dp);
                int offsetY = UiExtensionsKt.getAsPixels(R.dimen._8_dp);
                guidePop.show(button, offsetX, offsetY);
            }
        });
    }

    /**
     * Runs for time seconds in 1000 ms steps, writing the remaining seconds into the popup's text
     * view on each tick and dismissing the popup in onFinish.
     */
    private void startCountdown(final TextView view, int time) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new IntervalCountdownTimer(time * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division plus one rounds the remaining time up: 9,400 ms shows 10 and
                // 400 ms shows 1.
                int seconds = (int) (millisUntilFinished / 1000 + 1);
                view.setText(getResources().getString(R.string.hh_main_serial_no_responsibility_cancel_time, seconds));
            }

            @Override
            public void onFinish() {
                guidePop.dismiss();
            }

            // Uses the same formatting as onTick, so both callbacks write the same text.
            public void onUpdate(long millisUntilFinished) {
                onTick(millisUntilFinished);
            }
        }.start();
    }
}
