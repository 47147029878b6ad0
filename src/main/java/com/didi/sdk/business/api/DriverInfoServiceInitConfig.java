package com.didi.sdk.business.api;

import java.util.List;

/**
 * What the driver info service is set up with: the legal texts shown at login, and whether the
 * privacy protocol is signed.
 */
public interface DriverInfoServiceInitConfig {

    List<DriverInfoServiceProvider.Law> getLawList();

    boolean isPrivacyProtocolSigned();
}
