/* Stand-in for the in-house map engine SDK (com.didi.map.outer): the renderer is not rebuilt; it keeps what the code sets and answers from it. */
package com.didi.map.outer.map;

/** A marker on the engine's map. */
public interface DMarker {
    String getId();
}
