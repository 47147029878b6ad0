/*
 * Implements CodeProvider by returning the fixed value 9007 on every call, without reading any
 * configuration.
 */
package com.didi.nav.driving.sdk.provider;

import com.didi.nav.driving.sdk.api.CodeProvider;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

@ProcedureDeclaration(value = CodeProvider.class)
public class SdkCodeProvider implements CodeProvider {
    @Override
    public int getCode() {
        return 9007;
    }
}
