/*
 * Base for the GPS signal states; each keeps the shared controller and applies its effects in
 * execute().
 */
package com.didi.hawiinav.bubble;

// 状态：正常信号，Gps 信号弱，开启智能定位
abstract class BubbleState {
    protected final LocationSwitchController context;

    BubbleState(LocationSwitchController context) {
        this.context = context;
    }

    /**
     * 执行状态
     */
    abstract void execute();
}
