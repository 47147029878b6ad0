package com.didi.sdk.foundation.net.core.initconfig;

/**
 * Optional setting of the network layer; the app gives none.
 */
public interface INetJsonCompatConfig {
}
