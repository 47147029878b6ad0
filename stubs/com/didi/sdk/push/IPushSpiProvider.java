/* Stand-in for the in-house push SDK (outside code): the base type of the SDK's service-loader hooks. */
package com.didi.sdk.push;

public interface IPushSpiProvider {
}
