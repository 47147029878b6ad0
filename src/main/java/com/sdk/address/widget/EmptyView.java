package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;

/**
 * What a list page shows instead of its list: an error or "no result" text that, when retry is
 * on, can be tapped to load again.
 */
public class EmptyView<T> extends LinearLayout {

    /** Told when the user asks to add the place that the search did not find. */
    public interface EmptyAddressListener<T> {
        void onAddressClick(T address);

        void onAddAddressClick();
    }

    private final TextView mErrorText;
    private final TextView mAddAddressText;
    private EmptyAddressListener<T> mEmptyAddressListener;
    private OnClickListener mEmptyClickListener;
    private boolean mClickEnabled = true;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mErrorText = new TextView(context);
        mErrorText.setGravity(Gravity.CENTER);
        mErrorText.setTextColor(getResources().getColor(R.color.poi_one_address_text_normal));
        addView(mErrorText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mAddAddressText = new TextView(context);
        mAddAddressText.setGravity(Gravity.CENTER);
        mAddAddressText.setText(R.string.poi_one_address_add_address);
        mAddAddressText.setTextColor(getResources().getColor(R.color.poi_one_address_city_tab_text_selected_color));
        mAddAddressText.setVisibility(GONE);
        mAddAddressText.setOnClickListener(v -> {
            if (mEmptyAddressListener != null) {
                mEmptyAddressListener.onAddAddressClick();
            }
        });
        addView(mAddAddressText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        super.setOnClickListener(v -> {
            if (mClickEnabled && mEmptyClickListener != null) {
                mEmptyClickListener.onClick(v);
            }
        });
    }

    /** The retry action, run on a tap while retry is enabled. */
    public void setEmptyClickListener(OnClickListener listener) {
        mEmptyClickListener = listener;
    }

    public void setEnsbleErrorViewClick(boolean enabled) {
        mClickEnabled = enabled;
    }

    /** A null text falls back to the generic error message. */
    public void setErrorText(CharSequence text) {
        mErrorText.setText(text == null ? getResources().getText(R.string.poi_one_address_error_message) : text);
    }

    public void setEmptyAddressListener(EmptyAddressListener<T> listener) {
        mEmptyAddressListener = listener;
    }

    /** Shows or hides the entry for adding a place. */
    public void setAddAddressVisable(boolean visible) {
        mAddAddressText.setVisibility(visible ? VISIBLE : GONE);
    }
}
