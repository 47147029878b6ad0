/* Stand-in for the in-house map SDK: anything the Map draws (markers, lines, circles). */
package com.didi.common.map.overlay;

public interface MapElement {
    String getId();

    boolean isVisible();

    void setVisible(boolean visible);

    int getZIndex();

    void setZIndex(int zIndex);
}
