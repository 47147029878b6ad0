package com.didi.hawiinav.outer.navigation;

/**
 * What receives the guidance's display items (lanes, cameras, junction maps, traffic, voice) of a
 * running navigation; each guidance part that shows them implements it.
 */
public interface DisplayItemListener {
}
