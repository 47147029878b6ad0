package com.didi.sdk.business.core.statedetection.data

/** Where a state detection stands: asked, answered, failed or not answered in time. */
enum class StatusResult {
    Loading, Success, Error, Timeout
}
