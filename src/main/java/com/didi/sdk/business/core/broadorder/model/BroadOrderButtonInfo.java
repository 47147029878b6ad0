package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.DialogServiceProvider;

/** A button of a broad-order result card, as the server sends it. */
public class BroadOrderButtonInfo extends DialogServiceProvider.DialogInfo.DialogButtonInfo {
}
