package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.common.utils.GeoConverter;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;
import com.didi.map.common.utils.NativeStringUtil;
import com.didi.map.outer.model.LatLng;

import java.util.List;

/** Copies the engine's structures into Java values. */
public final class SwigDataConverter {

    private SwigDataConverter() {
    }

    /** Appends the first count points of the array to out. */
    public static void copyGeoPoints(RGGeoPoint_tArray points, int count, List<LatLng> out) {
        for (int i = 0; i < count; i++) {
            RGGeoPoint_t point = points.getitem(i);
            out.add(GeoConverter.toLatLng(point.getLng(), point.getLat()));
        }
    }

    /** A UTF-16 text buffer of the engine up to its first 0, cut at maxLength characters. */
    public static String wcharToString(SWIGTYPE_p_unsigned_short text, int maxLength) {
        char[] chars = text == null ? null : text.getText();
        if (chars == null) {
            return "";
        }
        int end = 0;
        while (end < chars.length && end < maxLength && chars[end] != 0) {
            end++;
        }
        return new String(chars, 0, end);
    }

    /** A wide-character string, cut at maxLength characters. */
    public static String wcharToString(int[] units, int maxLength) {
        String text = NativeStringUtil.toJavaString(units);
        if (text != null && text.length() > maxLength) {
            return text.substring(0, maxLength);
        }
        return text;
    }

    /** The first length bytes of an engine buffer (fewer when it is shorter, none without one). */
    public static byte[] clip(byte[] data, int length) {
        return data == null ? new byte[0] : java.util.Arrays.copyOf(data, Math.max(0, Math.min(length, data.length)));
    }
}
