package com.didi.sdk.business.core.msg.api.sdk

/** Monitoring of the message centre; the app hands in no delegate. */
object MsgTracker {
    interface ITrackerDelegate
}
