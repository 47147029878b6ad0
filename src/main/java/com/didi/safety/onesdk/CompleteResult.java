package com.didi.safety.onesdk;

/** Handed to a ResultCallback when a capture session is complete. */
public class CompleteResult {
}
