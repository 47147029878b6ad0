/*
 * A speech module that talks to its users only through events: listeners are added and removed,
 * emit sends an event with JSON text and a slice of binary data, and HostListener lets a component
 * learn its host and receive commands.
 */
package com.weltetor.speechdetect.framework.host;

import org.json.JSONObject;

/***
 *  语音功能模块,对外以事件的方式交互
 *
 */
public interface SpeechHost {

    JSONObject EMPTY_JSON = new JSONObject();


    /***
     *
     * 设置事件的消息监听
     *
     */
    void setListener(EventListener eventListener);


    void emit(
            String eventName,
            String jsonText,
            byte[] binaryData,
            int offset,
            int size
    );


    /***
     *
     * 移除事件的监听的消息
     *
     */
    void removeListener(EventListener eventListener);



    /***
     *
     * Host的事件监听
     *
     */
    interface HostListener{

        /**
         * SpeechDetector keeps this host and passes it to Dispatcher for every event it reports.
         */
        void onHostAttached(SpeechHost speechHost);


        void onEventReceived(
                String command,
                String jsonData,
                byte[] binaryData,
                int offset, int size
        );


    }


}
