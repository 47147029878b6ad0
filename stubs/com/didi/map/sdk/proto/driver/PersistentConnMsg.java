/*
 * Stand-in for the map SDK's protobuf envelope sent over the long connection (generated code of
 * the map server's protocol): field 1 is the message type, field 2 the wrapped message bytes,
 * in protobuf wire format.
 */
package com.didi.map.sdk.proto.driver;

import java.io.ByteArrayOutputStream;

import okio.ByteString;

public class PersistentConnMsg {

    public enum Type {
        ReportDrvStatus(1);

        public final int value;

        Type(int value) {
            this.value = value;
        }
    }

    public final Type type;
    public final ByteString msg;

    private PersistentConnMsg(Builder builder) {
        this.type = builder.type;
        this.msg = builder.msg;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (type != null) {
            out.write(1 << 3);
            writeVarint(out, type.value);
        }
        if (msg != null) {
            out.write((2 << 3) | 2);
            writeVarint(out, msg.size());
            byte[] bytes = msg.toByteArray();
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    private static void writeVarint(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    public static class Builder {
        public Type type;
        public ByteString msg;

        public PersistentConnMsg build() {
            return new PersistentConnMsg(this);
        }
    }
}
