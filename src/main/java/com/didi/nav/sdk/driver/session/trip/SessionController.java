/*
 * Trip controller that casts the inherited host to SessionHost.Host and forwards activation
 * changes to the inherited session object.
 */
package com.didi.nav.sdk.driver.session.trip;

public class SessionController extends com.didi.nav.sdk.driver.order.trip.BaseTripController implements SessionHost.Activatable {


    public SessionController(com.didi.nav.sdk.context.TripContext context) {
        super(context);
    }





    protected SessionHost.Host getHost() {
        // The cast throws ClassCastException if host holds an object that does not implement
        // SessionHost.Host.
        return (SessionHost.Host) host;
    }





    @Override
    public void setActive(boolean active) {
        // Activity state is kept in the session, not in this controller.
        session.setActive(active);
    }

    @Override
    public com.didi.nav.sdk.context.TripContext getContext() {
        return context;
    }

    @Override
    protected Object getHostObject() {
        return getHost();
    }

}
