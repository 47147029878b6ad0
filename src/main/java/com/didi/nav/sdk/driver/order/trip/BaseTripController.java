package com.didi.nav.sdk.driver.order.trip;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.session.trip.SessionHost;

/**
 * Controller of a trip stage: the page that hosts it, its session, and whether the stage still
 * takes events. A finished stage deactivates its session.
 */
public class BaseTripController {

    protected final TripContext context;
    protected Object host;
    protected SessionHost.Activatable session;
    private boolean disabled;
    private boolean finished;

    public BaseTripController(TripContext context) {
        this.context = context;
    }

    protected Object getHostObject() {
        return host;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** Ends the stage once; a disabled stage is not ended again. */
    public void finish() {
        if (disabled || finished) {
            return;
        }
        finished = true;
        if (session != null) {
            session.setActive(false);
        }
    }
}
