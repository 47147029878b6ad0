/*
 * Describes an event channel: dispatch carries an event name, a JSON string and a byte range to
 * the listeners added to it, and an Observer is told when a channel attaches and when data
 * arrives.
 */
package com.weltetor.didispeech.framework.dispatch;

import org.json.JSONObject;

public interface Channel {

    /**
     * Implicitly static and final, so one instance is shared by all code using it.
     */
    JSONObject emptyJson = new JSONObject();

    interface Observer {

        void onAttached(Channel channel);

        void onData(String event, String json, byte[] data, int offset, int size);

    }

    void dispatch(String event,String json,byte[] data,int offset,int size);

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

}
