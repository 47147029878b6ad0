/*
 * Smart-positioning state: sets label 2, turns GPS off, sets switch mode 2 and plays the
 * smart-positioning prompt with argument 60.
 */
package com.didi.hawiinav.bubble;

// GPS 信号弱，开启智能定位
class SmartPositionState extends BubbleState {
    SmartPositionState(LocationSwitchController context) {
        super(context);
    }

    @Override
    public void execute() {
        if (context.getTipView() != null) {
            context.getTipView().setLabel(2);
        }
        context.getGpsSwitch().setGpsEnabled(false);
        context.getGpsSwitch().setMode(2);
        context.getVoicePlayer().play(1, "卫星导航信号弱，导航智能定位已开启", 60);
    }
}
