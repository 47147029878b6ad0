package com.didi.nav.driving.sdk.twohundredfortyonenrgmigl;

import com.didichuxing.foundation.procedure.annotation.ProcedureInterface;

/**
 * Implemented by SdkCodeProvider, which returns a fixed 9007.
 */
@ProcedureInterface
public interface CodeProvider {

    int getCode();
}
