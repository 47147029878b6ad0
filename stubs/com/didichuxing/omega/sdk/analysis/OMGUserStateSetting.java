/* Stand-in for the Omega analytics SDK: how far the user has agreed to be tracked. */
package com.didichuxing.omega.sdk.analysis;

public final class OMGUserStateSetting {
    private OMGUserStateSetting() {
    }

    public enum OMGUserState {
        OMGUserStateNotAuthorized,
        OMGUserStatePartialAuthorized,
        OMGUserStateFullAuthorized
    }
}
