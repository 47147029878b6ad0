/*
 * Stand-in for the map SDK's protobuf message of the driver's status (generated code of the map
 * server's protocol). No field of it is set anywhere in the app, so it encodes to no bytes.
 */
package com.didi.map.sdk.proto.driver;

public class DriverStatus {

    public byte[] toByteArray() {
        return new byte[0];
    }
}
