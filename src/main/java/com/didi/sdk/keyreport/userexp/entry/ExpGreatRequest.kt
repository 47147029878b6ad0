package com.didi.sdk.keyreport.userexp.entry

/** A like added or deleted. */
class ExpGreatRequest
