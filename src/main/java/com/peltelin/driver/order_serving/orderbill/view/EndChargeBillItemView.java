package com.peltelin.driver.order_serving.orderbill.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;

/**
 * One fee row of the bill: its label and its value, in a field that the keyboard moves through
 * row by row; a tap on the row tells the listener.
 */
public class EndChargeBillItemView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick();
    }

    private final TextView labelView;
    private final EditText valueView;

    public EndChargeBillItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        labelView = new TextView(context);
        valueView = new EditText(context);
        valueView.setSingleLine(true);
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bind(String serviceType, NOrderEndChargeResponse.OrderFeeInfo feeItem, OnItemClickListener listener) {
        labelView.setText(feeItem.fee_label);
        valueView.setText(feeItem.fee_value);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick();
            }
        });
    }

    public void setImeOption(int imeOption) {
        valueView.setImeOptions(imeOption);
    }
}
