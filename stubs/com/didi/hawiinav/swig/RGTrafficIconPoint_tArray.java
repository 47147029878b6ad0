// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** A C array of {@link RGTrafficIconPoint_t}: a pointer to its first element stands for the whole array. */
public class RGTrafficIconPoint_tArray {
    private static final Map<RGTrafficIconPoint_t, RGTrafficIconPoint_t[]> ARRAYS = Collections.synchronizedMap(new WeakHashMap<>());
    private final RGTrafficIconPoint_t[] items;

    public RGTrafficIconPoint_tArray(int nelements) {
        items = new RGTrafficIconPoint_t[nelements];
        for (int i = 0; i < nelements; i++) {
            items[i] = new RGTrafficIconPoint_t();
        }
    }

    private RGTrafficIconPoint_tArray(RGTrafficIconPoint_t[] items) {
        this.items = items;
    }

    public RGTrafficIconPoint_t getitem(int index) {
        return items[index];
    }

    public void setitem(int index, RGTrafficIconPoint_t value) {
        items[index] = value;
    }

    public RGTrafficIconPoint_t cast() {
        if (items.length == 0) {
            return null;
        }
        ARRAYS.put(items[0], items);
        return items[0];
    }

    public static RGTrafficIconPoint_tArray frompointer(RGTrafficIconPoint_t first) {
        RGTrafficIconPoint_t[] items = first == null ? null : ARRAYS.get(first);
        if (items == null) {
            items = first == null ? new RGTrafficIconPoint_t[0] : new RGTrafficIconPoint_t[] {first};
        }
        return new RGTrafficIconPoint_tArray(items);
    }
}
