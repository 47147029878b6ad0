package com.didi.hawiinav.outer.navigation;

import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;

/**
 * What receives the guidance's display items (lanes, cameras, junction maps, traffic, voice) of a
 * running navigation; each guidance part that shows them implements it.
 */
public interface DisplayItemListener {
    /** A display item shows, updates or hides; a part that shows items of its kind takes it here. */
    default void onDisplayItem(RGDIInfo_t info, RGDisplayItemHappenKind kind) {
    }
}
