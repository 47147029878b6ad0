package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;

/**
 * The bottom bar: the fee line above a slide. Sliding the thumb to the end and letting go counts
 * as a full slide; any shorter slide springs back.
 */
public class BottomBarView extends LinearLayout implements IBottomBarView, SeekBar.OnSeekBarChangeListener {

    private final TextView priceTypeView;
    private final TextView feeView;
    private final View costLayout;
    private final SeekBar slider;
    private final TextView actionView;
    private View.OnClickListener slideFullListener;

    public BottomBarView(Context context, ViewGroup parent, String componentTag) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout cost = new LinearLayout(context);
        priceTypeView = new TextView(context);
        feeView = new TextView(context);
        cost.addView(priceTypeView);
        cost.addView(feeView);
        costLayout = cost;
        costLayout.setVisibility(GONE);
        addView(costLayout);

        FrameLayout slideLayout = new FrameLayout(context);
        slider = new SeekBar(context);
        slider.setMax(100);
        slider.setOnSeekBarChangeListener(this);
        actionView = new TextView(context);
        actionView.setGravity(Gravity.CENTER);
        slideLayout.addView(slider, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        slideLayout.addView(actionView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(slideLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPresenter(BottomBarPresenter presenter) {
    }

    @Override
    public void setSlideFullListener(View.OnClickListener listener) {
        slideFullListener = listener;
    }

    @Override
    public void setActionText(String text) {
        actionView.setText(text);
    }

    @Override
    public String getSlideText() {
        return actionView.getText().toString();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        slider.setEnabled(clickable);
    }

    @Override
    public void setPriceType(String priceType) {
        priceTypeView.setText(priceType);
    }

    @Override
    public void setFeeText(String feeText) {
        feeView.setText(feeText);
    }

    @Override
    public void setCostVisibility(boolean visible) {
        costLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        boolean full = seekBar.getProgress() >= seekBar.getMax();
        seekBar.setProgress(0);
        if (full && slideFullListener != null) {
            slideFullListener.onClick(this);
        }
    }
}
