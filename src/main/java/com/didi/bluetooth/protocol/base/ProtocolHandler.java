package com.didi.bluetooth.protocol.base;

/**
 * Encodes messages of one protocol type: the type byte, then the body. A message to decode comes
 * from SegmentPacker.merge and still ends with its checksum byte, which is not part of the body.
 */
public abstract class ProtocolHandler {

    public byte[] encode(BaseBLEData data, String platform) {
        return ByteUtils.concat(new byte[]{NumberBytes.toBytes(data.getType())[3]}, data.getBody());
    }

    public BaseBLEData decode(byte[] message, String platform) {
        return new BaseBLEData(ByteUtils.readProtocolType(message), ByteUtils.subBytes(message, 1, message.length - 2));
    }
}
