package com.didi.sdk.foundation.passport.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/** The answer to signing in with a ticket and ID-card number (dLogin). */
public class LoginResponse extends BaseNetResponse {
}
