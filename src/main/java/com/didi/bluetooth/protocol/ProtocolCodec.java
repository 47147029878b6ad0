/*
 * Sends BLE payloads to a ProtocolHandler chosen by type. encode takes the type from the data
 * object, and decode reads it from the raw bytes with ByteUtils.readProtocolType; both then pass
 * the platform string on to the handler. Handlers are created on first use and kept in a shared
 * static map, which only the synchronized getHandler reads or fills. Null input, an unknown type
 * and any Throwable thrown while coding all end in a null result, and a Throwable's stack trace is
 * logged.
 */
package com.didi.bluetooth.protocol;

import android.util.Log;

import com.didi.bluetooth.protocol.base.BaseBLEData;
import com.didi.bluetooth.protocol.base.ByteUtils;
import com.didi.bluetooth.protocol.base.ProtocolHandler;
import com.didi.bluetooth.protocol.gps.GpsExtProtocolHandler;
import com.didi.bluetooth.protocol.gps.GpsProtocolHandler;
import com.didi.bluetooth.protocol.log.LogUtil;
import com.didi.bluetooth.protocol.verify.VerifyProtocolHandler;

import java.util.HashMap;
import java.util.Map;

public class ProtocolCodec {
    private static Map<Integer, ProtocolHandler> handlerCache = new HashMap<>();

    public static byte[] encode(BaseBLEData data, String platform) {
        if (data == null) return null;
        try {
            ProtocolHandler handler = getHandler(data.getType());
            if (handler != null) {
                return handler.encode(data, platform);
            }
        } catch (Throwable t) {
            LogUtil.e("编码异常:" + Log.getStackTraceString(t));
        }
        return null;
    }

    public static BaseBLEData decode(byte[] rawData, String platform) {
        if (rawData == null) return null;
        try {
            ProtocolHandler handler = getHandler(ByteUtils.readProtocolType(rawData));
            if (handler != null) {
                return handler.decode(rawData, platform);
            }
        } catch (Throwable t) {
            LogUtil.e("解码异常:" + Log.getStackTraceString(t));
        }
        return null;
    }

    /**
     * Each of the two verify ids gets its own VerifyProtocolHandler under its own key. Any
     * unrecognised id returns null and caches nothing, so the lookup is repeated on every call.
     */
    private synchronized static ProtocolHandler getHandler(int type) {
        ProtocolHandler handler = handlerCache.get(type);
        if (handler == null) {
            if (type == ProtocolType.TYPE_VERIFY || type == ProtocolType.TYPE_VERIFY_EXT) {
                    handler = new VerifyProtocolHandler();
                    handlerCache.put(type, handler);
            } else if (type == ProtocolType.TYPE_GPS) {
                    handler = new GpsProtocolHandler();
                    handlerCache.put(type, handler);
            } else if (type == ProtocolType.TYPE_GPS_EXT) {
                    handler = new GpsExtProtocolHandler();
                    handlerCache.put(type, handler);
            }

        }
        return handler;
    }
}
