/*
 * Three integer role values, 0 to 2.
 */
package com.didi.sdk.business.api.serving.constant;

public interface Role {
    int ROLE_0 = 0;
    int ROLE_1 = 1;
    int ROLE_2 = 2;
}
