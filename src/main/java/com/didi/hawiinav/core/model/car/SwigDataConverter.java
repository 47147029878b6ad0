package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.common.utils.GeoConverter;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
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

    /** A wide-character string, cut at maxLength characters. */
    public static String wcharToString(int[] units, int maxLength) {
        String text = NativeStringUtil.toJavaString(units);
        if (text != null && text.length() > maxLength) {
            return text.substring(0, maxLength);
        }
        return text;
    }
}
