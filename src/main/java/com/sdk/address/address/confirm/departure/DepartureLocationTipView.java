package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;

/** The tip over the pickup map that offers going back to the located place, with a close button. */
public class DepartureLocationTipView extends LinearLayout {

    private TextView textView;
    private CloseListener closeListener;

    public DepartureLocationTipView(Context context) {
        super(context);
        init();
    }

    public DepartureLocationTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.departure_location_tip_view, this);
        textView = findViewById(R.id.departure_location_tip_text);
        findViewById(R.id.departure_location_tip_close).setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setDepartureLocationTipViewCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public interface CloseListener {
        void onClose();
    }
}
