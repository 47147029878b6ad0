/*
 * Bridges the native navigation engine's toggle lookups to the Apollo SDK: the engine passes a
 * byte-array key, and the SDK toggle found for it is wrapped in ApolloToggleImpl.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawiinav.swig.ApolloCallBack;
import com.didi.hawiinav.swig.ApolloToggle;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloCallBackImpl extends ApolloCallBack {
    
    @Override
    public ApolloToggle getToggle(byte[] toggle) {
        if (toggle == null) {
            return null;
        }
        
        // Decodes the key with the platform default charset.
        String key = new String(toggle);
        IToggle apolloToggle = ApolloSdk.getToggle(key);
        return new ApolloToggleImpl(apolloToggle);
    }

    
    public long getCPointer() {
        // The native address of this object, which ApolloRegistry hands to the engine.
        return getCPtr(this);
    }
}
