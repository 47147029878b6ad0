package com.didi.sdk.foundation.map.widgets.strategy;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import com.didi.sdk.foundation.map.geo.TimeUtil;
import com.didi.sdk.foundation.map.widgets.BubbleView;
import com.didi.sdk.foundation.map.widgets.bubble.model.PlainBubbleModel;
import com.didi.sdk.tools.utils.IntervalCountdownTimer;
import com.didichuxing.map.maprouter.sdk.base.completeRecognize;

/**
 * Shows the wait-passenger bubble: the time waited, counting up once a second from the model's
 * start, before the title, and the tip under it.
 */
public class BaseBubbleStrategy extends BubbleStrategy<PlainBubbleModel> {
    private IntervalCountdownTimer timer;
    private BubbleView bubbleView;
    private long waitedSeconds;

    public BaseBubbleStrategy(Context context, completeRecognize.Callback callback) {
        super(context, callback);
    }

    @Override
    public void setModel(PlainBubbleModel model) {
        super.setModel(model);
        waitedSeconds = model.getWaitedSeconds();
        if (bubbleView == null) {
            bubbleView = new BubbleView(context);
            bubbleView.setCallback(callback);
        }
        if (timer != null) {
            timer.cancel();
        }
        // The first tick comes at once and shows the model's start; the bubble counts for up to a
        // day.
        timer = new IntervalCountdownTimer(TimeUnit.DAYS.toMillis(1), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showWaited();
                waitedSeconds++;
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void showWaited() {
        if (bubbleView == null) {
            return;
        }
        String text = "{" + TimeUtil.changeTimeToStr(waitedSeconds) + "}" + model.getTitle();
        if (model.getContent() != null) {
            text += "\n" + model.getContent();
        }
        bubbleView.showText(text, false);
    }

    @Override
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bubbleView != null) {
            bubbleView.dismiss();
            bubbleView = null;
        }
    }
}
