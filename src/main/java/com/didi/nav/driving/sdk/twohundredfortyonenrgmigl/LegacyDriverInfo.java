package com.didi.nav.driving.sdk.twohundredfortyonenrgmigl;

import com.didichuxing.foundation.procedure.annotation.ProcedureInterface;

/**
 * Deprecated; implementers must still supply all three methods.
 */
@ProcedureInterface
@Deprecated
public interface LegacyDriverInfo {

    String getPhone();

    boolean isVerified();

    boolean isDebugEnabled();
}
