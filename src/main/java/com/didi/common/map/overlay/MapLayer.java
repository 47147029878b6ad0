package com.didi.common.map.overlay;

/**
 * A layer of the map that can be shown or hidden.
 */
public interface MapLayer extends MapComponent {

    public void setVisible(boolean visible);
}
