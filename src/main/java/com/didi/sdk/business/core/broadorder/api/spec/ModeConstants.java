/*
 * Two integer codes for a mode being off (0) or on (1).
 */
package com.didi.sdk.business.core.broadorder.api.spec;

public interface ModeConstants {
    int MODE_OFF = 0;
    int MODE_ON = 1;
}
