package com.didi.sdk.keyreport.userexp.entry

/** A comment posted to the car circle. */
class ExpPostCommentRequest
