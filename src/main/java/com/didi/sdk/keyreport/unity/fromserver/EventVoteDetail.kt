package com.didi.sdk.keyreport.unity.fromserver

/** The details of an event vote, from the server. */
class EventVoteDetail
