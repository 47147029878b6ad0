package com.didi.bluetooth.protocol.gps;

import com.didi.bluetooth.protocol.base.ProtocolHandler;

/**
 * The handler of location messages.
 */
public class GpsProtocolHandler extends ProtocolHandler {
}
