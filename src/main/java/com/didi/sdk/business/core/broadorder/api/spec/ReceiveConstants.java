/*
 * Two integer codes named for allowing (4) or skipping (3) receive.
 */
package com.didi.sdk.business.core.broadorder.api.spec;

public interface ReceiveConstants {
    int RECEIVE_ALLOW = 4;
    int RECEIVE_SKIP = 3;
}
