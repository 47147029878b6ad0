/*
 * Callback receiving an event name, optional JSON text and a binary slice.
 */
package com.weltetor.speechdetect.framework.host;

/***
 *
 *  事件监听器
 *
 */
public interface EventListener {

    void onEvent(
            String command,
            String jsonData,
            byte[] binaryData, int offset, int size
    );

}
