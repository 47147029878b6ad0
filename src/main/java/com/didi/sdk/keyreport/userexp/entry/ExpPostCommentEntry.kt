package com.didi.sdk.keyreport.userexp.entry

/** The server's answer to a posted comment or a like. */
class ExpPostCommentEntry
