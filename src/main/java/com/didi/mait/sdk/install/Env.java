/*
 * Groups the three install-environment codes as int constants on an annotation type.
 */
package com.didi.mait.sdk.install;

/**
 * @Description: 测试（生产）环境
 */
public @interface Env {
    int DEV = 1;
    int TEST = 2;
    int PROD = 3;
}
