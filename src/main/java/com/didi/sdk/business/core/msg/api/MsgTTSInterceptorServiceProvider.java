package com.didi.sdk.business.core.msg.api;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

/**
 * What the app registers to decide whether a message of the message centre is spoken.
 */
@ServiceInterface
public interface MsgTTSInterceptorServiceProvider {

    IMsgCenterTTSInterceptor getITTSInterceptor();

    abstract class IMsgCenterTTSInterceptor {

        /**
         * True when the message must not be spoken now.
         */
        public abstract boolean isIntercepted(boolean isEmergencyType);
    }
}
