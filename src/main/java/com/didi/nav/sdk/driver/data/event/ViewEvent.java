package com.didi.nav.sdk.driver.data.event;

/**
 * The trip page shown or covered (by a message view), posted on the event bus.
 */
public class ViewEvent {

    private final boolean visible;

    public ViewEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
