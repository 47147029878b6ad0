package com.peltelin.driver.msg.msgbox.view.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peltelin.driver.R;

/**
 * A voice message's speaker button: a tap starts or stops playing, through the listener; a red
 * dot marks a voice not played yet.
 */
public class Speaker extends FrameLayout implements View.OnClickListener {

    /** Playing was asked for ({@link #onPlay}), stopped by a tap ({@link #onStop}), and the button is idle again ({@link #onReady}). */
    public interface PlayListener {
        void onPlay();

        default void onStop() {
        }

        default void onReady() {
        }
    }

    private final ImageView icon;
    private final View unreadDot;
    private PlayListener listener;
    private boolean playing;

    public Speaker(Context context) {
        this(context, null);
    }

    public Speaker(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.hh_main_msg_speaker);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        unreadDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(getResources().getColor(R.color.color_FE2D21));
        unreadDot.setBackground(dot);
        int size = getResources().getDimensionPixelSize(R.dimen._7_dp);
        addView(unreadDot, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        unreadDot.setVisibility(GONE);
        setOnClickListener(this);
    }

    public void setSpeaker(PlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (playing) {
            stopPlay();
            if (listener != null) {
                listener.onStop();
                listener.onReady();
            }
        } else {
            startPlay();
            hideUnreadDot();
            if (listener != null) {
                listener.onPlay();
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Shows the playing state; the listener is not called. */
    public void startPlay() {
        playing = true;
        icon.setAlpha(0.5f);
    }

    public void stopPlay() {
        playing = false;
        icon.setAlpha(1f);
    }

    public boolean isUnreadDotShown() {
        return unreadDot.getVisibility() == VISIBLE;
    }

    public void showUnreadDot() {
        unreadDot.setVisibility(VISIBLE);
    }

    public void hideUnreadDot() {
        unreadDot.setVisibility(GONE);
    }
}
