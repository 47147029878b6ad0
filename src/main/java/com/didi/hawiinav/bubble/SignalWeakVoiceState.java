/*
 * Weak-signal state: turns GPS off, sets mode 4 and plays the weak-signal prompt on each execute,
 * but shows the tip no more than once per 20 seconds.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawaii.utils.HWSystem;

// GPS 信号弱，播报提示
class SignalWeakVoiceState extends BubbleState {
    private long lastPlayTime;
    /**
     * Time the tip was last shown; isCooldownOver measures from it.
     */
    private long lastTipTime;

    SignalWeakVoiceState(LocationSwitchController context) {
        super(context);
    }

    @Override
    public void execute() {
        if (context.getTipView() != null) {
            context.getTipView().setLabel(1);
            if (isCooldownOver()) {
                lastTipTime = HWSystem.currentTime();
                context.getTipView().show(1, "卫星导航信号弱，请谨慎驾驶");
            }
        }

        context.getGpsSwitch().setGpsEnabled(false);
        context.getGpsSwitch().setMode(4);
        lastPlayTime = HWSystem.currentTime();
        context.getVoicePlayer().play(2, "卫星导航信号弱，请谨慎驾驶", 20);
    }

    private boolean isCooldownOver() {
        // Elapsed time is divided by 1000 and truncated, so 19,999 elapsed units count as 19 and
        // the tip waits, while 20,000 count as 20.
        return (HWSystem.currentTime() - lastTipTime) / 1000L >= 20L;
    }
}
