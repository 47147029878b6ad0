/*
 * Operations on a line map element: set its color, width, opacity and LatLng point list one at a
 * time, or apply a LineOptions. Every setter here may throw MapNotExistApiException.
 */
package com.didi.common.map.overlay;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.common.map.model.LineOptions;

import java.util.List;

/**
 * 规定了线段的操作提供方法
 *
 */
public interface LineOperations extends MapElement {

    public void setLineColor(int color) throws MapNotExistApiException;

    public void setLineWidth(int width) throws MapNotExistApiException;

    public void setLineOpacity(int opacity) throws MapNotExistApiException;

    public void setPoints(List<LatLng> points) throws MapNotExistApiException;

    public void setLineOptions(LineOptions options) throws MapNotExistApiException;
}
