// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills or reads; each value reads back as it was set. */
public class RGVoiceOnLineComposePara_t {
    private boolean isUseOnLineCompose;
    private int composeDelay;

    public void setIsUseOnLineCompose(boolean value) {
        isUseOnLineCompose = value;
    }

    public boolean getIsUseOnLineCompose() {
        return isUseOnLineCompose;
    }

    public void setComposeDelay(int value) {
        composeDelay = value;
    }

    public int getComposeDelay() {
        return composeDelay;
    }
}
