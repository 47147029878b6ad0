/*
 * Coordinates one speech-recognition session between a MicStreamer, a NetRecognizer and the app's
 * listeners, translating internal mic and net events into asr2v.* events. On asr2v.start it checks
 * the network, wires both components to send their events back here, plays the start sound, and
 * only then starts the mic and the net. Recording begins once the net reports net.start-called.
 * The flags cancelled, micError and stopped are shared across events and suppress late callbacks.
 * Whichever of mic or net fails first notifies the other and sets cancelled, so the echoed second
 * error is not reported again.
 */
package com.didi.speech.asrpipeline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.speech.asr.AsrError;
import com.didi.speech.asr.AsrLogger;
import com.didi.speech.asr.MediaIdPlay;
import com.didi.speech.asr.PlayCallback;
import com.didi.speech.audio.util.NetworkUtil;
import com.didi.speechmic.EventListener;
import com.didi.speechmic.EventProcessor;
import com.didi.speechmic.EventSender;

import java.util.ArrayList;

import org.json.JSONObject;

public class AsrEventRouter implements EventProcessor {
    private final Context context;
    private final ArrayList<EventListener> listeners = new ArrayList<>();
    private static final JSONObject EMPTY_JSON = new JSONObject();
    /**
     * Bound to the main looper, so listeners always run on the UI thread even though events arrive
     * from the mic worker thread or the net side.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NetRecognizer net;
    private MicStreamer mic;
    /**
     * Set by a user cancel or by the first mic/net error; once true it suppresses finish results
     * and any later error reports.
     */
    private boolean cancelled = false;
    /**
     * Blocks net.start-called from starting a recording after the mic has already failed.
     */
    private boolean micError = false;
    /**
     * Lets a stop that arrives during the start sound prevent the mic and net from being started
     * afterwards.
     */
    private boolean stopped = false;
    /**
     * Resource id from "sound_end"; -1 means no end sound is played on finish.
     */
    private int soundEnd = -1;

    public AsrEventRouter(Context context) {
        this.context = context;
    }

    /**
     * Posts one Runnable per listener, and every listener receives the same data array. The JSON
     * is turned into a string when the Runnable runs, and a null json is sent as the shared empty
     * object's text.
     */
    private void dispatch(final String event,final JSONObject json,final byte[] data,final int offset,final int len) {
         synchronized (listeners){
             for(final EventListener listener:listeners){
                 handler.post(new Runnable() {
                     @Override
                     public void run() {
                         listener.onEvent(event,(json == null ? EMPTY_JSON : json).toString(),data,offset,len);
                     }
                 });
             }

         }
    }

    @Override
    public void addListener(EventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void process(String event, String json, byte[] data, int offset, int len) {
        try {
            JSONObject object = null;
            if(json == null){
                object = new JSONObject();
            }else {
                object = new JSONObject(json);
            }
            handle(event,object,data,offset,len);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handle(String event,JSONObject params,byte[] data,int offset,int len) throws Exception{
        // Event names not listed here are ignored silently.
        switch (event){
            case "asr2v.start":
                AsrLogger.logD("asr start---"+params.toString());
                if(!NetworkUtil.isNetworkAvailable(context)){
                    // no network: report the error to the listeners
                    params.put("error",AsrError.create(2,
                            AsrError.Message.NO_NETWORK));
                    dispatch("asr2v.error",params,null,0,0);
                    return;
                }
                // Each start replaces any previous mic and net objects with fresh ones.
                net = new NetRecognizer();
                mic = new MicStreamer();
                params.put("idx",0);
                this.soundEnd = params.optInt("sound_end",-1);
                mic.setEventSink(this);
                mic.setDecoderListener(net);
                cancelled = false;
                micError = false;
                stopped = false;
                net.setEventSink(this);

                // The start sound id comes from "sound_start". The same params object, now
                // carrying idx 0, is sent to both mic and net once playback completes.
                MediaIdPlay.playCallBack(context, params.optInt("sound_start", -1), new PlayCallback() {
                    @Override
                    public void completion() {
                        if(stopped||cancelled){
                            return;
                        }
                        EventSender.send(mic,"mic2v.start",params,null,0,0);
                        EventSender.sendParams(net,"net.start",params);
                    }
                });
                break;
            case "mic2v.ready":
                dispatch("asr2v.ready",params,null,0,0);
                break;
            // The net signals that it is ready, and only then does the mic begin recording, so no
            // audio is captured before the recognizer can take it.
            case "net.start-called":
                if(micError){
                    return;
                }
                EventSender.sendParams(mic,"mic2v.record",params);
                break;
            case "mic2v.beginning":
                dispatch("asr2v.begin",params,null,0,0);
                break;
            case "asr2v.stop":
                // The mic is asked to drain rather than drop its data; listeners get asr2v.onStop
                // at once, without waiting for the final result.
                stopped = true;
                if(mic!=null){
                    EventSender.send(mic,"mic2v.stop",params,null,0,0);
                }
                dispatch("asr2v.onStop",params,null,0,0);
                break;
            case "asr2v.cancel":
                AsrLogger.logD("asr --cancel");
                cancelled = true;
                if(mic!=null){
                    EventSender.send(mic,"mic2v.cancel",params,null,0,0);
                }
                if(net!=null){
                    EventSender.send(net,"dec.cancel",params,null,0,0);
                }
                dispatch("asr2v.onCancel",params,null,0,0);
                break;
            case "asr2v.partial":
                dispatch(event,params,data,offset,len);
                break;
            case "mic2v.stop-called":
                dispatch("asr2v.end",params,null,0,0);
                break;
            case "asr2v.finish":
                // After a cancel no final result is delivered. Otherwise the end sound is played
                // and mic2v.error is sent to the mic, which stops its read loop and closes its
                // stream, and only then does the result go to the listeners.
                if(cancelled){
                    return;
                }
                AsrLogger.logD("net is finish");
                if(this.soundEnd!=-1){
                    MediaIdPlay.playCallBack(context, this.soundEnd, null);
                }
                if(mic!=null) {
                    EventSender.send(mic, "mic2v.error", params, null, 0, 0);
                }
                dispatch(event,params,data,offset,len);
                break;
            case "audio":
                // Raw audio chunks from the mic's tap stream are passed on with empty JSON,
                // keeping their offset and length.
                dispatch("asr2v.audio",EMPTY_JSON,data,offset,len);
                break;
            case "mic2v.error":
                // Set before the cancelled check, so even after a cancel a later net.start-called
                // will not start recording. cancelled is set afterwards so the net's reply is
                // ignored.
                micError = true;
                if(cancelled){
                    return;
                }
                dispatch("asr2v.error",params,null,0,0);
                if(net!=null){
                    EventSender.send(net,"net.error",params,null,0,0);
                }
                cancelled = true;
                break;
            case "net.error":
                // Mirrors the mic2v.error case: report once, tell the mic to abort, then set
                // cancelled so the mic's resulting error is dropped.
                if(cancelled){
                    return;
                }
                dispatch("asr2v.error",params,null,0,0);
                if(mic!=null) {
                    EventSender.send(mic, "mic2v.error", params, null, 0, 0);
                }
                cancelled = true;
                break;
        }
    }
}
