/*
 * A ConstraintLayout bottom card for confirming a departure point. It inflates a title, an address
 * name, a change-hint text and a confirm button. setBottomCardAddress stores the address and fills
 * the card from the server's extend_info, applying color strings that may come with it.
 * setOnlyShowPoiDisplayText instead shows just one line of text. onTouchEvent consumes touches
 * that land above a band at the bottom of the screen, and getConfirmAddress returns the last
 * address stored.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.util.SystemUtil;
import com.sdk.address.R;
import com.sdk.address.util.DisplayUtil;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiExtendInfo;

public class DepartureConfirmBottomButtonLayout extends ConstraintLayout {
    private static final String TAG = "DeparBottomButtonLayout";
    /**
     * 底部按钮区域的触摸偏移量，在其之上的触摸由本布局消费
     */
    private int bottomButtonOffset;
    /**
     * 上车点确定按钮
     */
    public Button confirmButton = null;
    /**
     * 上车点确定按钮顶部展示文案
     */
    private TextView departureTitle = null;
    /**
     * 地址名称
     */
    public TextView departureName = null;

    /**
     * 修改上车点
     */
    private TextView changeView = null;

    /**
     * Fallback text color used by setCardInfo when a card item has no color or is null; it is
     * resolved once in initView.
     */
    private int textColor;
    private int disableColor;
    /**
     * Read once at construction and compared with the raw Y of each touch in onTouchEvent.
     */
    private int screenHeight;
    /**
     * 底部的地址
     */
    private RpcPoi confirmAddress;

    public DepartureConfirmBottomButtonLayout(Context context, AttributeSet attrs,
                                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With an offset of 165px and a screen height of 2000px, for example, touches with raw Y
        // below 1835 are consumed.
        bottomButtonOffset = DisplayUtil.dpToPx(getContext(), 55.0F);
        screenHeight = SystemUtil.getScreenHeight();
        initView();
    }

    public DepartureConfirmBottomButtonLayout(Context context) {
        // Each constructor chains to the three-argument one, so every one of them sets the offset,
        // the screen height and the views.
        this(context, null);
    }

    public DepartureConfirmBottomButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // Inflating with this as root attaches the children here, so the findViewById calls below
        // can find them; the lookups must come after it.
        LayoutInflater.from(getContext()).inflate(R.layout.departure_confirm_bottom_layout, this);
        setBackgroundResource(R.drawable.departure_shadow_bg);
        confirmButton = this.findViewById(R.id.confirm_departure);
        departureTitle = findViewById(R.id.departure_title);
        departureName = findViewById(R.id.departure_name);
        changeView = findViewById(R.id.click_change_departure);

        textColor = getResources().getColor(R.color.poi_address_confirm_view_text_color);
        disableColor = getResources().getColor(R.color.poi_address_confirm_disable_color);
    }


    /**
     * 只展示地址名称，隐藏其余展示
     */
    public void setOnlyShowPoiDisplayText(String onlyShowPoiDisplayText) {

        departureName.setText(onlyShowPoiDisplayText);
        // 隐藏其余展示
        departureTitle.setVisibility(View.GONE);
        changeView.setVisibility(GONE);

        // Changes the layout params in place and reassigns them so the new margin takes effect.
        setBottomMargin(departureName, 20);
    }


    public void disableConfirmButton() {
        setConfirmButtonClickableAndEnable(false);
    }

    public void setConfirmButtonClickableAndEnable(boolean isTrue) {
        // Both flags are set together, so a disabled button neither responds to clicks nor draws
        // as enabled.
        confirmButton.setClickable(isTrue);
        confirmButton.setEnabled(isTrue);
    }

    public void setBottomCardAddress(DepartureAddress departureAddress) {
        // A null address leaves the card, and the address stored earlier, unchanged.
        if (departureAddress == null || departureAddress.getAddress() == null) {
            return;
        }
        confirmAddress = departureAddress.getAddress();

        departureName.setText(departureAddress.getDisplayName());
        departureName.setTextColor(getResources().getColor(R.color.poi_address_text_normal));

        RpcPoiExtendInfo extendInfo = departureAddress.getAddress().extend_info;

        // Cleared first so a card item without content cannot leave the text of an earlier address
        // behind.
        changeView.setText("");
        if (extendInfo != null) {
            // The top and bottom lines are driven together: with no card info, or no extend_info
            // at all, both are hidden.
            if (extendInfo.startBottonCardInfo != null) {
                setCardInfo(extendInfo.startBottonCardInfo.cardTop, departureTitle);
                setCardInfo(extendInfo.startBottonCardInfo.cardBottom, changeView);
            } else {
                departureTitle.setVisibility(View.GONE);
                changeView.setVisibility(View.GONE);
            }

            // Applied only when present; otherwise the button keeps whatever style it had before.
            if (extendInfo.startConfirmButtonInfo != null) {
                setConfirmButtonStyle(extendInfo.startConfirmButtonInfo);
            }
        } else {
            departureTitle.setVisibility(View.GONE);
            changeView.setVisibility(View.GONE);
        }
    }

    public void setCardInfo(ContentAndColor cardItem, TextView view) {
        if (cardItem != null) {
            String content = cardItem.content;
            String contentColor = cardItem.contentColor;
            // Empty content hides the view but keeps its old text; the color below is still
            // applied.
            if (!TextUtils.isEmpty(content)) {
                view.setText(content);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(contentColor)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // such as one missing the leading '#'.
                view.setTextColor(Color.parseColor(contentColor));
            } else {
                view.setTextColor(textColor);
            }
        } else {
            view.setTextColor(textColor);
            view.setVisibility(View.GONE);
        }
    }

    public void setConfirmButtonStyle(ContentAndColor buttonItem) {

        if (buttonItem != null) {
            String buttonText = buttonItem.content;
            // This local shadows the textColor field inside the method, so the field fallback is
            // not reachable here.
            String textColor = buttonItem.contentColor;
            String backgroundColor = buttonItem.backgroundColor;

            // The label always comes from the string resource; only the text and background colors
            // are taken from buttonItem.
            confirmButton.setText(R.string.poi_one_address_departure_confirm_bottom_button);

            if (!TextUtils.isEmpty(textColor)) {
                confirmButton.setTextColor(Color.parseColor(textColor));
            }
            if (!TextUtils.isEmpty(backgroundColor)) {
                confirmButton.setBackgroundColor(Color.parseColor(backgroundColor));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the touch, so events above the bottom band do not fall through
        // to views behind this card.
        if (event.getRawY() < screenHeight - bottomButtonOffset) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void setBottomMargin(View view, int bottomMargin) {
        // The cast needs the view to sit directly in a ConstraintLayout; any other params type
        // throws ClassCastException.
        ConstraintLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.bottomMargin = DisplayUtil.dpToPx(getContext(), bottomMargin);
        view.setLayoutParams(params);
    }

    /**
     * Null until setBottomCardAddress first accepts an address with a non-null RpcPoi.
     */
    public RpcPoi getConfirmAddress(){
        return confirmAddress;
    }
}
