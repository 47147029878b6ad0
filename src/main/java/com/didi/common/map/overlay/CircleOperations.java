/*
 * Operations on a circle map element: change only its radius, or apply a whole CircleOptions
 * property set. Both calls may throw MapNotExistApiException.
 */
package com.didi.common.map.overlay;

import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.common.map.model.CircleOptions;

public interface CircleOperations extends MapElement {
    public void setRadius(long radius) throws MapNotExistApiException;

    /**
     * 设置该Overlay对应的属性集
     */
    public void setOptions(CircleOptions options) throws MapNotExistApiException;
}
