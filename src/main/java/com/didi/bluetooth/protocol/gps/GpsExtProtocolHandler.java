package com.didi.bluetooth.protocol.gps;

import com.didi.bluetooth.protocol.base.ProtocolHandler;

/**
 * The handler of extended location messages.
 */
public class GpsExtProtocolHandler extends ProtocolHandler {
}
