/*
 * Answers the location library's parameter queries (device id, token, version and channel) from
 * the driver config. Each getter fetches ParamsManager's current config on every call, so nothing
 * is cached here.
 */
package com.didi.nav.driving.sdk.provider;

import com.didi.nav.driving.sdk.params.ParamsManager;
import com.didichuxing.bigdata.dp.locsdk.provider.LocParamsProvider;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * The annotation registers this class as the LocParamsProvider implementation.
 */
@ProcedureDeclaration(value = LocParamsProvider.class)
public class LocSdkProvider implements LocParamsProvider {

    @Override
    public String getDeviceId() {
        return ParamsManager.getInstance().getDriverConfig().getDeviceId();
    }

    @Override
    public String getToken() {
        return ParamsManager.getInstance().getDriverConfig().getToken();
    }

    @Override
    public String getVersion() {
        return ParamsManager.getInstance().getDriverConfig().getVersion();
    }

    @Override
    public String getChannel() {
        return ParamsManager.getInstance().getDriverConfig().getChannel();
    }
}
