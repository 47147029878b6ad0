/*
 * Component that carries out its requested operation when execute is called, and may throw
 * MapNotExistApiException.
 */
package com.didi.common.map.overlay;

import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * 表示操作请求的可执行组件
 *
 */
public interface MapExecutable extends MapComponent {

    public void execute() throws MapNotExistApiException;
}
