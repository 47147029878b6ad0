package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Whether the driver has signed the privacy protocol, as the app's PrivacyService says.
 */
public final class PrivacyProtocolService {

    private static final PrivacyProtocolService INSTANCE = new PrivacyProtocolService();

    private final PrivacyService delegate = ServiceLoaders.load(PrivacyService.class).get();

    public static PrivacyProtocolService getInstance() {
        return INSTANCE;
    }

    public boolean isPrivacyProtocolSigned() {
        return delegate != null && delegate.isPrivacyAgreed();
    }
}
