package com.sdk.address.address.confirm.destination.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.address.R;
import com.sdk.address.address.confirm.destination.card.DestinationConfirmBottomGuideLayout;
import com.sdk.address.address.confirm.destination.card.DestinationGuideRecyclerAdapter;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * The drop-off confirm page's bottom: the confirm card (DestinationConfirmBottomButtonLayout) when a
 * destination mode is set, else the guide card with the recommended drop-off places
 * (DestinationConfirmBottomGuideLayout). Hands the cards' clicks and moves on to one listener.
 */
public class DestinationBottomLayout extends LinearLayout {

    public interface OnDestinationBottomLayoutListener {
        void onModeButtonClicked();

        void onModeSwitched();

        void onConfirmPoi(RpcPoi poi);

        void onCardPoiConfirmed(RpcPoi poi);

        void onCardPoiClicked(RpcPoi poi);

        void onCardDragged(int type, int state, int top);

        void onCardSlide(int top);

        void onCardScroll(float top);
    }

    private final DestinationConfirmBottomButtonLayout buttonCard;
    private final DestinationConfirmBottomGuideLayout guideCard;
    private OnDestinationBottomLayoutListener listener;
    private PoiSelectParam poiSelectParam;
    private String showMode = "";

    public DestinationBottomLayout(Context context) {
        this(context, null);
    }

    public DestinationBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.destination_bottom_layout, this);
        buttonCard = findViewById(R.id.destination_bottom_button_card);
        guideCard = findViewById(R.id.destination_bottom_guide_card);

        buttonCard.findViewById(R.id.confirm_destination).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmPoi(buttonCard.getConfirmAddress());
            }
        });
        buttonCard.findViewById(R.id.click_change_destination).setOnClickListener(v -> {
            if (listener != null) {
                listener.onModeButtonClicked();
            }
        });
        guideCard.findViewById(R.id.confirm_guide_destination).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCardPoiConfirmed(guideCard.getConfirmAddress());
            }
        });
        guideCard.setItemClickListener(new DestinationGuideRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RpcPoi poi) {
                guideCard.setConfirmAddress(poi);
                if (listener != null) {
                    listener.onCardPoiClicked(poi);
                }
            }
        });
        guideCard.setBottomCardStateChangeListener(new DestinationConfirmBottomGuideLayout.BottomCardStateChangeListener() {
            @Override
            public void onStateChanged(int oldState, int newState, int cardHeight) {
                if (listener != null) {
                    listener.onCardDragged(oldState, newState, cardHeight);
                }
            }

            @Override
            public void onScrollOffset(float offset) {
                if (listener != null) {
                    listener.onCardScroll(offset);
                }
            }

            @Override
            public void onDragTipCloseViewClick() {
                if (listener != null) {
                    listener.onModeSwitched();
                }
            }

            @Override
            public void onDragTipViewShow() {
            }

            @Override
            public void onCardHeightFinishInit(int cardHeight) {
                if (listener != null) {
                    listener.onCardSlide(cardHeight);
                }
            }
        });
        resetCard();
    }

    public void setOnDestinationBottomLayoutListener(OnDestinationBottomLayoutListener listener) {
        this.listener = listener;
    }

    public void setPoiSelectParam(PoiSelectParam poiSelectParam) {
        this.poiSelectParam = poiSelectParam;
    }

    public void setShowMode(String showMode) {
        this.showMode = showMode == null ? "" : showMode;
    }

    /** Opened from the "choose on the map" entry: the guide card's drag tip is not needed. */
    public void setIsDragEntranceType(boolean isDragEntrance) {
        if (isDragEntrance) {
            guideCard.setDropTipInVisible();
        }
    }

    /** The confirm card when a destination mode is set, else the guide card. */
    public void showCard(String mode, CommonAddressResult result) {
        setShowMode(mode);
        if (!TextUtils.isEmpty(showMode)) {
            guideCard.setVisibility(GONE);
            buttonCard.setVisibility(VISIBLE);
            buttonCard.setBottomCardAddress(result);
        } else {
            buttonCard.setVisibility(GONE);
            guideCard.setVisibility(VISIBLE);
            guideCard.setBottomCardAddress(result);
        }
    }

    public void resetCard() {
        buttonCard.setVisibility(GONE);
        guideCard.setVisibility(GONE);
    }

    public void clearCardSelection() {
        guideCard.setConfirmAddress(null);
    }

    public void setConfirmButtonClickableAndEnable(boolean enable) {
        buttonCard.setConfirmButtonClickableAndEnable(enable);
    }

    public void setSelectAddressInBottomCardRecyclerView(CommonAddressResult result) {
        guideCard.setSelectAddressInBottomCardRecyclerView(result);
    }

    public int getGuideBestViewCardHeight() {
        return guideCard.getGuideBestViewCardHeight();
    }

    /** The laid-out height of the card that mode shows (0 before the first layout). */
    public int getCardHeight(String mode) {
        View card = TextUtils.isEmpty(mode) ? guideCard : buttonCard;
        return card.getHeight();
    }
}
