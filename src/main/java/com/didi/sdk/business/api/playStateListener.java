package com.didi.sdk.business.api;

/**
 * The play state of orders, as the voice playback sees them: an order that is played, and what
 * follows the state of the playing.
 */
public interface playStateListener {

    /** An order as the playback ranks it: its state, and the priority its voice plays at. */
    interface PlayOrder {
        int getStatus();

        int getPriority();
    }

    /** Follows the play state of orders. */
    interface StateListener {
    }
}
