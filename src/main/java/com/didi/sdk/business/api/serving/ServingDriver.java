package com.didi.sdk.business.api.serving;

import android.os.Bundle;

/**
 * Starts serving an order: fetches its detail and opens the page for its state.
 */
public interface ServingDriver {

    void startServing(String orderId, boolean showLoading, Bundle bundle, ServingState.ServingCallback callback);
}
