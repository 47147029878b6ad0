/*
 * Runs channel dispatches on one background HandlerThread, so dispatches run one at a time in the
 * order they were posted and never on the caller's thread. The overloads fill in missing JSON or
 * data and end in the String form, which posts a Runnable calling Channel.dispatch. cancelAll
 * drops whatever is still queued.
 */
package com.weltetor.didispeech.framework.dispatch;

import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONObject;

public class MessageDispatcher {

    /**
     * Created once when the class loads; the thread is never quit.
     */
    static Handler handler ;

    static {
        HandlerThread thread = new HandlerThread("msg-owner");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * A null channel is ignored; the data array is passed by reference, so changes made before the
     * Runnable runs are seen by the channel.
     */
    public static void post(final Channel channel, final String event, final String json,
                            final byte[] data, final int offset, final int size){
        if(channel == null){
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                channel.dispatch(event,json,data,offset,size);
            }
        });
    }

    public static void post(Channel channel,String event,JSONObject json,byte[] data,int offset,int size){
        // The JSON object is turned into a string at post time, so later edits to it do not reach
        // the channel.
        post(channel,event,json == null ? null : json.toString(),data,offset,size);
    }

    public static void post(Channel channel,String event,String json){
        post(channel,event,json,null,0,0);
    }

    public static void post(Channel channel,String event,JSONObject json){
        post(channel,event,json,null,0,0);
    }

    public static void post(Channel channel,String event){
        // The cast picks the String overload, since a bare null would match both post(Channel,
        // String, String) and post(Channel, String, JSONObject).
        post(channel,event,(String) null);
    }

    public static void cancelAll(){
        // A null token removes every pending callback and message on this handler, including posts
        // from other callers; a dispatch already running still finishes.
        handler.removeCallbacksAndMessages(null);
    }

}
