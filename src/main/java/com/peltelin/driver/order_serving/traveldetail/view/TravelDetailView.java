/*
 * Inflates a layout holding an order list container and, given trip detail data, builds an
 * OrderDetailView card for the first order and appends it to that container. Each card gets
 * spacing from dimension resources. The presenter stored by setPresenter is passed to a card only
 * when that card is created, so it must be set before setTravelDetail for the card to receive it.
 * The container and margins are resolved once in initView, which every constructor path reaches.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.didi.sdk.business.api.ContextProviderService;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

public class TravelDetailView extends LinearLayout {


    private int marginTop;
    private int marginLeft;
    private int marginRight;
    private LinearLayout orderListLayout;
    private TravelDetailContract.TravelDetailPresenter presenter;

    public void setPresenter(TravelDetailContract.TravelDetailPresenter presenter,
                             TravelDetailContract.ViewContract view) {
        this.presenter = presenter;
    }

    /**
     * Field initializers run after the superclass constructor returns and before the constructor
     * body, so this is already set when initView reads dimensions from it.
     */
    private final Resources resources =
            ContextProviderService.getInstance().getContext().getResources();


    public TravelDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public TravelDetailView(Context context) {
        this(context, null);
    }

    public TravelDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.hh_main_travel_detail_info_layout, this);
        orderListLayout = findViewById(R.id.travel_detail_order_list);
        marginTop = resources.getDimensionPixelSize(R.dimen.hh_main_travel_detail_card_margin_top);
        marginLeft = resources.getDimensionPixelSize(R.dimen.hh_main_travel_detail_card_margin_left);
        marginRight = resources.getDimensionPixelSize(R.dimen.hh_main_travel_detail_card_margin_right);
    }


    /**
     * Only the first entry of order_list is shown, and existing cards are not removed first, so
     * each call with a non-empty list adds one more card. A null detail, null list or empty list
     * adds nothing.
     */
    public void setTravelDetail(NTripInfoResponse.TravelDetail travelDetail, boolean auth, NTripInfoResponse.Operation operation) {
        if (travelDetail != null && travelDetail.order_list != null && travelDetail.order_list.size() > 0) {
            NTripInfoResponse.OrderInfo orderInfo = travelDetail.order_list.get(0);
            addOrderView(orderInfo);
        }
    }


    private void addOrderView(NTripInfoResponse.OrderInfo order) {
        OrderDetailView view = new OrderDetailView(getContext());
        view.setPresenter(this.presenter);
        view.bindOrderInfo(order);
        MarginLayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Left, top and right margins come from resources and the bottom margin is zero, so
        // stacked cards are separated only by their top margin.
        params.setMargins(marginLeft, marginTop, marginRight, 0);
        orderListLayout.addView(view, params);
    }

}
