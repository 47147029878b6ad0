/*
 * Stand-in for the third-party sign-in SDK's registry. There is no carrier one-key sign-in on
 * this machine: no client is registered unless the host (here, a test) registers one.
 */
package com.didi.thirdpartylogin.base;

import com.didi.thirdpartylogin.base.onekey.OneKeyClient;

public final class ThirdPartyLoginManager {
    private static volatile OneKeyClient oneKeyClient;

    private ThirdPartyLoginManager() {
    }

    public static OneKeyClient getOneKeyClient() {
        return oneKeyClient;
    }

    public static void setOneKeyClient(OneKeyClient client) {
        oneKeyClient = client;
    }
}
