package com.didi.sdk.business.core.statedetection.data

/** The no-network item of the page. */
class StateDetectNoNet(val title: String?, val content: String?)
