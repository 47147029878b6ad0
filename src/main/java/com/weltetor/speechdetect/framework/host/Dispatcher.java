/*
 * Delivers host events on one background thread, so emit calls posted here run one at a time in
 * posting order. A static initializer starts a HandlerThread named "msg-owner" when the class
 * loads and binds a Handler to its looper. Every dispatch variant ends in dispatch, which posts a
 * task calling emit on the host; cancelPending drops tasks not yet run.
 */
package com.weltetor.speechdetect.framework.host;

import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONObject;

/***
 *
 * 唯一线程的调度机制, Host的相关调度
 *
 */
public class Dispatcher {

    /**
     * Shared by all hosts and all callers of this class.
     */
    static Handler messageHandler;

    static {
        HandlerThread thread = new HandlerThread("msg-owner");
        thread.start();
        messageHandler = new Handler(thread.getLooper());
    }

    /***
     *
     * 通用的事件的分发
     *
     * @param speechHost 事件的拥有者
     * @param eventName 事件的名称
     * @param jsonParam json的数据,可为空
     * @param binaryData 二进制数据,可空
     * @param offset 二进制的偏移
     * @param size 二进制数据的长度
     *
     */
    public static void dispatch(
            final SpeechHost speechHost,
            final String eventName,
            final String jsonParam,
            final byte[] binaryData,
            final int offset,
            final int size
    ) {

        // A null host drops the event without posting anything.
        if (speechHost == null) {
            return;
        }

        // Returns before emit runs; the array reference, not a copy of its bytes, is captured for
        // the later call.
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                speechHost.emit(eventName, jsonParam, binaryData, offset, size);
            }
        });

    }


    /**
     *
     * json格式消息的方式调度
     */
    public static void dispatchJson(
            final SpeechHost speechHost,
            final String eventName,
            JSONObject jsonParam,
            final byte[] binaryData,
            final int offset,
            final int size
    ) {
        String jsonText = null;
        if (jsonParam != null) {
            // A null object is passed on as null text rather than as "{}".
            jsonText = jsonParam.toString();
        }
        dispatch(speechHost, eventName, jsonText, binaryData, offset, size);
    }



    /**
     *
     *  普通消息的方式调度
     *
     */

    public static void dispatchMessage(final SpeechHost speechHost, String eventName, String msg){
        dispatch(speechHost,eventName,msg,null,0,0);
    }


    /**
     *
     * json格式负载的消息方式调度
     *
     *
     */
    public static void dispatchJsonMessage(final SpeechHost speechHost,String eventName, JSONObject msg) {
         dispatchJson(speechHost,eventName,msg,null,0,0);
    }




    /**
     *
     * 没有额外数据载荷的调度
     *
     *
     */
    public static void dispatchEvent(final SpeechHost speechHost,String eventName){

        // Event with null text and no binary payload.
        dispatchMessage(speechHost,eventName,null);

    }




    public static void cancelPending() {
        // A null token removes every pending task and message; a task already running is not
        // stopped.
        messageHandler.removeCallbacksAndMessages(null);
    }





}
