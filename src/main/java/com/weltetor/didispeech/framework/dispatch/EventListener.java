/*
 * Callback taking an event name, JSON string and byte slice.
 */
package com.weltetor.didispeech.framework.dispatch;

public interface EventListener {
     void onEvent(String event,String json,byte[] data,int offset,int size);
}
