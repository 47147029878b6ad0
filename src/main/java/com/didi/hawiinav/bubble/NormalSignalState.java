/*
 * Normal-signal state: sets label 0 and switch mode 1, and turns GPS on only when the route
 * interval allows.
 */
package com.didi.hawiinav.bubble;

// GPS 信号正常
class NormalSignalState extends BubbleState {
    NormalSignalState(LocationSwitchController context) {
        super(context);
    }

    @Override
    public void execute() {
        if (context.getTipView() != null) {
            context.getTipView().setLabel(0);
        }
        if (isIntervalAllowed()) {
            context.getGpsSwitch().setGpsEnabled(true);
        }
        context.getGpsSwitch().setMode(1);
    }

    /**
     * True when there is no route info; otherwise only for interval 1 or 3, so interval 2 leaves
     * GPS unchanged.
     */
    public boolean isIntervalAllowed() {
        RouteInfo routeInfo = context.getRouteInfo();

        if (routeInfo != null) {
            int interval = context.getRouteInfo().getInterval();
            return 1 == interval || 3 == interval;
        }

        return true;
    }
}
