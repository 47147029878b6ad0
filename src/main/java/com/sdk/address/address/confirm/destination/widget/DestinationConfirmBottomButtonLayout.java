/*
 * Shows the bottom confirmation card for a chosen destination: a title line, the destination name,
 * a bottom hint line and a confirm button, all taken from the layout inflated at construction.
 * setBottomCardAddress takes a CommonAddressResult, stores its RpcPoi for getConfirmAddress and
 * fills the texts from the POI's drop-off card info, hiding the title and hint lines when that
 * info is absent. The confirm button is switched on and off from outside through
 * setConfirmButtonClickableAndEnable. onTouchEvent consumes touches that land above a band at the
 * bottom of the screen, so they are not passed to the ConstraintLayout handling.
 */
package com.sdk.address.address.confirm.destination.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.util.SystemUtil;
import com.sdk.address.R;
import com.sdk.address.util.DisplayUtil;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.poi.AddressAttribute;

import java.util.List;

public class DestinationConfirmBottomButtonLayout extends ConstraintLayout {
    private static final String TAG = "DeparBottomButtonLayout";
    public Button confirmButton = null;
    private TextView destinationTitle = null;
    public TextView destinationName = null;
    private TextView clickChangeView = null;

    private RpcPoi confirmAddress;
    /**
     * Fallback text colour for the title and hint lines, used by setCardText when the server sends
     * no colour or no card part at all.
     */
    private int confirmTextColor;

    /**
     * These initializers run after the super constructor, so getContext() is already set; both
     * values are captured once per instance and used only by onTouchEvent.
     */
    private int offsetPx = DisplayUtil.dpToPx(getContext(), 55.0F);
    private int screenHeight = SystemUtil.getScreenHeight();

    public DestinationConfirmBottomButtonLayout(Context context) {
        this(context, null);
    }

    public DestinationConfirmBottomButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DestinationConfirmBottomButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Must run before any setter, because every other method reads the view fields assigned here.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.destination_confirm_bottom_layout, this);
        setBackgroundResource(R.drawable.departure_shadow_bg);
        confirmButton = findViewById(R.id.confirm_destination);
        destinationTitle = findViewById(R.id.destination_title);
        destinationName = findViewById(R.id.destination_name);
        clickChangeView = findViewById(R.id.click_change_destination);
        confirmTextColor = getResources().getColor(R.color.poi_address_confirm_view_text_color);
    }

    public void disableConfirmButton() {
        setConfirmButtonClickableAndEnable(false);
    }

    /**
     * Both flags are set together so the button neither reacts to taps nor looks active while
     * disabled.
     */
    public void setConfirmButtonClickableAndEnable(boolean enable) {
        confirmButton.setClickable(enable);
        confirmButton.setEnabled(enable);
    }

    public void setBottomCardAddress(CommonAddressResult commonAddressResult) {
        // A null result or POI returns at once, so the card keeps whatever address and texts it
        // showed before.
        if (commonAddressResult == null || commonAddressResult.getRpcPoi() == null) return;
        confirmAddress = commonAddressResult.getRpcPoi();
        destinationName.setText(commonAddressResult.getDisplayName());
        destinationName.setTextColor(getResources().getColor(R.color.poi_address_text_normal));
        // The name is always set from the display name, while the title and hint lines depend only
        // on extend_info and its dropOffCardInfo.
        RpcPoiExtendInfo extendInfo = commonAddressResult.getRpcPoi().extend_info;
        if (extendInfo != null) {
            if (extendInfo.dropOffCardInfo != null) {
                //顶部title文本
                setCardText(extendInfo.dropOffCardInfo.cardTop, destinationTitle);
                //底部文案
                setCardText(extendInfo.dropOffCardInfo.cardBottom, clickChangeView);
                // The order matters: setCardText first sets the hint's visibility and colour, then
                // setBottomRemindText replaces its text with a coloured span or hides it when the
                // content is empty.
                setBottomRemindText(extendInfo.dropOffCardInfo.cardBottom);

            }else {
                destinationTitle.setVisibility(GONE);
                clickChangeView.setVisibility(GONE);
            }
        }else {
            destinationTitle.setVisibility(GONE);
            clickChangeView.setVisibility(GONE);
        }
    }

    /**
     * Each attribute colours the characters from location up to location plus length; for example
     * content "Tap to change" with location 0, length 3 and colour "#FF0000" shows "Tap" in red
     * and the rest in the colour setCardText chose.
     */
    private void setBottomRemindText(ContentAndColor cardBottom) {
        if (cardBottom != null) {
            List<AddressAttribute> cardBottomList = cardBottom.contentattribute;
            String cardBottomText = cardBottom.content;
            if (TextUtils.isEmpty(cardBottomText)) {
                clickChangeView.setVisibility(GONE);
                return;
            }
            // With no attributes the plain content is shown, keeping the colour already set by
            // setCardText.
            if (cardBottomList == null || cardBottomList.isEmpty()) {
                clickChangeView.setText(cardBottomText);
                return;
            }
            SpannableString span = new SpannableString(cardBottomText);
            // An unparseable colour or a range past the end of the text throws inside the loop,
            // and the catch falls back to the uncoloured content, so one bad attribute drops every
            // span.
            try {
                for (AddressAttribute addressAttribute : cardBottomList) {
                    span.setSpan(new ForegroundColorSpan(Color.parseColor(addressAttribute.color)),
                            addressAttribute.location, addressAttribute.location + addressAttribute.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                clickChangeView.setText(span);
            }catch (Exception e){
                clickChangeView.setText(cardBottomText);
            }
        }
    }

    /**
     * Visibility follows the content alone and colour follows contentColor alone, so a part with a
     * colour but empty content is hidden yet still recoloured; a non-empty colour must be a string
     * Color.parseColor accepts, since nothing here catches its exception.
     */
    public void setCardText(ContentAndColor cardTop, TextView textView) {
        if (cardTop !=null){
            String text = cardTop.content;
            String textColor = cardTop.contentColor;
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(VISIBLE);
            } else {
                textView.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(textColor)) {
                textView.setTextColor(Color.parseColor(textColor));
            } else {
                textView.setTextColor(confirmTextColor);
            }
        }else {
            // A missing part resets the colour too, so a colour left from a previous address does
            // not carry over.
            textView.setTextColor(confirmTextColor);
            textView.setVisibility(GONE);
        }
    }

    public RpcPoi getConfirmAddress() {
        return confirmAddress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches with raw Y above screen height minus offsetPx are consumed here; for example
        // with a 2000 px screen and offsetPx of 165, a touch at Y 1800 returns true, while one at
        // Y 1900 goes to the default handling.
        if (event.getRawY() < screenHeight - offsetPx) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
