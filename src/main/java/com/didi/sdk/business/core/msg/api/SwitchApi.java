/*
 * Declares a service-loaded source of a Switch, whose isOn returns evaluate's result for the same
 * base value unchanged.
 */
package com.didi.sdk.business.core.msg.api;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
public interface SwitchApi {

    Switch get();


    ///
    /// 开关
    ///
    public static abstract class Switch {

        public abstract boolean evaluate(boolean baseOnOff);

        public boolean isOn(boolean baseOnOff) {
            return evaluate(baseOnOff);
        }

    }

}
