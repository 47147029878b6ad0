package com.didi.sdk.messagecenter.init;

import android.content.Context;

import com.didi.sdk.data.ServiceInitializer;
import com.didi.sdk.foundation.push.thirdparty.ThirdPartyPushCenter;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

@ProcedureDeclaration(name = "push", value = ServiceInitializer.class)
public class PushInitializer implements ServiceInitializer {
    /**
     * Runs as the "push" procedure of the service initializer and starts the vendor push centre,
     * which sets up the message centre.
     */
    @Override
    public void initialize(Context context) {
        ThirdPartyPushCenter.INSTANCE.init(context);
    }
}
