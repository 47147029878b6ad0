package com.didi.sdk.business.core.statedetection.data

/** The page's head icon item. */
class CommonHeadIconBean(val iconUrl: String?)
