package com.didi.sdk.messagecenter.twohundredfortyoneogcycoj;

import android.content.Context;

import com.didi.sdk.data.ServiceInitializer;
import com.didi.sdk.messagecenter.MessageCenter;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

@ProcedureDeclaration(name = "push", value = ServiceInitializer.class)
public class PushInitializer implements ServiceInitializer {
    /**
     * Runs as the "push" procedure of the service initializer and only hands the context to
     * MessageCenter.
     */
    @Override
    public void initialize(Context context) {
        MessageCenter.initialize(context);
    }
}
