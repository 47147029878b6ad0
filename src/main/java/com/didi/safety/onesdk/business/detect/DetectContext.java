package com.didi.safety.onesdk.business.detect;

/** Where a detection step runs; a step whose presenter takes it needs nothing of it yet. */
public class DetectContext {
}
