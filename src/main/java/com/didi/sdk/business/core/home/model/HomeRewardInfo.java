package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The server's answer that HomeRequest asks for.
 */
public class HomeRewardInfo extends BaseNetResponse {
}
