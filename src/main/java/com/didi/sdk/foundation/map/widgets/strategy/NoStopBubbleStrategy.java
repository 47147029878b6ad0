/*
 * Shows a countdown bubble for a timed model. setModel loads the model's duration into
 * remainingSeconds, creates the BubbleView once and restarts a one-second interval timer. Each
 * tick shows "{time}text" and counts down by one; when the count reaches zero the timer is
 * cancelled and a zero-time bubble is shown. A click on the bubble launches the model's message
 * through ActionLauncher, and stop dismisses the view and cancels the timer.
 */
package com.didi.sdk.foundation.map.widgets.strategy;

import android.content.Context;

import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.foundation.map.geo.TimeUtil;
import com.didi.sdk.foundation.map.widgets.BubbleView;
import com.didi.sdk.foundation.map.widgets.bubble.model.TimedBubbleModel;
import com.didi.sdk.tools.utils.IntervalCountdownTimer;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.map.maprouter.sdk.base.completeRecognize;

public class NoStopBubbleStrategy extends BubbleStrategy<TimedBubbleModel> implements BubbleView.Listener {
    private IntervalCountdownTimer countdownTimer;

    /**
     * Seconds still to show, lowered once per tick by the timer and reloaded from the model on
     * each setModel.
     */
    private long remainingSeconds;
    private BubbleView bubbleView;

    public NoStopBubbleStrategy(Context context, completeRecognize.Callback callback) {
        super(context, callback);
    }

    @Override
    public void setModel(TimedBubbleModel model) {
        super.setModel(model);
        remainingSeconds = model.getDuration();

        // The view is reused across setModel calls and is rebuilt only after stop has cleared it.
        if (bubbleView == null) {
            bubbleView = new BubbleView(context);
            bubbleView.setCallback(callback);
            bubbleView.setListener(this);
        }

        // Any earlier timer is cancelled before a new one is started, so only one timer ticks.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        startCountdown();

        BusinessLogger.getInstance().log("NoStopBubbleShowStrategy: bubble_msg = "
                + (model.getBubbleText() == null ? "" : model.getBubbleText()));
    }

    @Override
    public void stop() {
        // UI和timer都要停止
        if (bubbleView != null) {
            bubbleView.dismiss();
            bubbleView = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void showBubble() {
        // Runs when the bubble view reports a click; it launches with the app-wide context, while
        // the null check on this.context keeps clicks from acting after the manager has released
        // its context.
        if (!TextUtil.isEmpty((CharSequence) model.getMessage()) && context != null) {
            ActionLauncher.getInstance().launch(ContextProviderService.getInstance().getContext(), model.getMessage());

        }
    }

    private void startCountdown() {
        // A duration of zero or less starts no timer and shows the finished bubble at once.
        if (remainingSeconds > 0) {
            BusinessLogger.getInstance().log("BaseBubbleShowStrategy timerStart() --> timer has start");
            // The total time is Long.MAX_VALUE, so the countdown ends through remainingSeconds
            // rather than onFinish: with a duration of 3, ticks show 3, 2 and 1, and the fourth
            // tick finds 0, cancels and shows the zero-time bubble.
            countdownTimer = new IntervalCountdownTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (remainingSeconds <= 0) {
                        countdownTimer.cancel();
                        showFinishBubble();
                        return;
                    }
                    tickBubble(millisUntilFinished);
                    remainingSeconds--;
                }

                @Override
                public void onFinish() {
                    showFinishBubble();
                }
            }.start();
        } else {
            showFinishBubble();
        }
    }

    private void tickBubble(long millisUntilFinished) {
        // With no text, nothing is drawn, but the caller still lowers remainingSeconds.
        if (TextUtil.isEmpty((CharSequence) model.getBubbleText())) {
            BusinessLogger.getInstance().log("NoStopBubbleShowStrategy: Warning , when count down tick bubble_msg is null , will return");
            return;
        }
        // The remaining time, formatted by TimeUtil, sits in braces ahead of the message text.
        String showBubbleText = "{" + TimeUtil.changeTimeToStr(remainingSeconds) +
                "}" + model.getBubbleText();
        showBubbleText(showBubbleText, false);
    }

    private void showFinishBubble() {
        if (TextUtil.isEmpty((CharSequence) model.getBubbleText())) {
            BusinessLogger.getInstance().log("NoStopBubbleShowStrategy: Warning , when count down finish bubble_msg is null , will return");
            return;
        }
        String showBubbleText = "{" + TimeUtil.changeTimeToStr(0L) +
                "}" + model.getBubbleText();
        showBubbleText(showBubbleText, false);
    }

    /**
     * The view may already be gone after stop, so a late timer callback draws nothing; both
     * callers pass false for isSelfShowBubble.
     */
    private void showBubbleText(final String bubble, final boolean isSelfShowBubble) {
        if (bubbleView != null) {
            bubbleView.showText(bubble, isSelfShowBubble);
        }
    }
}
