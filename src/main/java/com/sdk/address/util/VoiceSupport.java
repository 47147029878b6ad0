package com.sdk.address.util;

import com.didichuxing.apollo.sdk.ApolloSdk;

/**
 * Whether the voice entry of the search pages is offered (an Apollo toggle).
 */
public final class VoiceSupport {

    private VoiceSupport() {
    }

    public static boolean isSupported() {
        return ApolloSdk.getToggle("address_voice_assistant").allow();
    }
}
