/* Stand-in for the in-house map engine SDK (com.didi.map.core.base): told when the map's scale level changes. */
package com.didi.map.core.base;

public interface OnMapScaleChangedListener {

    enum ScaleChangedType {
        SCALE_CHANGED
    }

    void onScaleChanged(ScaleChangedType type);
}
