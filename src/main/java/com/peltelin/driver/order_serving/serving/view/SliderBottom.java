package com.peltelin.driver.order_serving.serving.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltelin.driver.ui.slider.listener.SlideListener;

/**
 * A slide-to-confirm bar with its label over the track: sliding the thumb to the end and letting
 * go tells the listener; any shorter slide springs back.
 */
public class SliderBottom extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private final SeekBar slider;
    private final TextView textView;
    private SlideListener listener;

    public SliderBottom(Context context) {
        this(context, null);
    }

    public SliderBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        slider = new SeekBar(context);
        slider.setMax(100);
        slider.setOnSeekBarChangeListener(this);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void setViewListener(SlideListener listener) {
        this.listener = listener;
    }

    public void setSliderText(String text) {
        textView.setText(text);
    }

    public String getSliderText() {
        return textView.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        slider.setEnabled(enabled);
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
        if (full && listener != null) {
            listener.onTouchSlidFulfil();
        }
    }
}
