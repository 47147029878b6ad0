package com.didi.sdk.foundation.passport.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/** The answer to the ID-card status check (dCheckIdCardStatus) of the login flow. */
public class NCheckIdStatusResponse extends BaseNetResponse {
}
