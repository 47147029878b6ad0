/*
 * Supplies the navigation library's version string by reading the current driver config on each
 * call, the same source LocSdkProvider uses.
 */
package com.didi.nav.driving.sdk.provider;

import com.didi.nav.driving.sdk.params.ParamsManager;
import com.didi.nav.sdk.driver.data.VersionProvider;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

@ProcedureDeclaration(value = VersionProvider.class)
public class NavDataProvider implements VersionProvider {

    @Override
    public String getVersion() {
        return ParamsManager.getInstance().getDriverConfig().getVersion();
    }
}
