package com.didi.sdk.map.mappoiselect.state;

/** The departure pin's state as the page that hosts it reports it. */
public interface DepartureState {

    /** The page has a departure to show. */
    boolean isReady();

    /** A departure request is still running. */
    boolean isBusy();
}
