package com.didi.bluetooth.protocol.verify;

import com.didi.bluetooth.protocol.base.ProtocolHandler;

/**
 * The handler of identity-verification messages.
 */
public class VerifyProtocolHandler extends ProtocolHandler {
}
