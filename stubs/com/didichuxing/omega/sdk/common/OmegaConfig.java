/* Stand-in for the Omega analytics SDK: its version and the OAID observer. */
package com.didichuxing.omega.sdk.common;

public final class OmegaConfig {
    public static final String SDK_VERSION = "stub";

    private OmegaConfig() {
    }

    public interface IOaidObserver {
        void oaidSuccess(String oaid);
    }
}
