package com.didi.nav.driving.sdk.twohundredfortyonenrgmigl;

import com.didichuxing.foundation.procedure.annotation.ProcedureInterface;

/**
 * Empty interface; it declares no methods for implementers.
 */
@ProcedureInterface
public interface SdkMarker {
}
