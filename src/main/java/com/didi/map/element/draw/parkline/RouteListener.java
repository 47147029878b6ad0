/*
 * Callback for showing a list of route lines and for removing them.
 */
package com.didi.map.element.draw.parkline;

import com.didi.common.map.overlay.RouteLine;

import java.util.List;

public interface RouteListener {
    void showLines(List<RouteLine> parkLines);
    void clearLines();

}
