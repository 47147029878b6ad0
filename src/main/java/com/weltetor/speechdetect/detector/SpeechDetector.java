/*
 * Runs voice activity detection on audio, hands each detected segment to a native decoder and
 * reports results as host events. The host delivers commands through onEventReceived: "vad.start"
 * builds a VadDetectorImpl fed by a new AudioSource and starts a queue consumer on a single-thread
 * executor, "vad.send" writes audio into that source, and "vad.stop" and "vad.exit" stop it. The
 * detector calls onData with audio chunks, which are copied and queued; the consumer pushes each
 * to DecoderJni and, on a chunk that ends a segment, reads the decoder result and emits
 * "detect.asr" when it carries a non-empty "off_asr" value. modelPath must be set before
 * "vad.start", since the model is loaded from it.
 */
package com.weltetor.speechdetect.detector;

import android.text.TextUtils;

import com.weltetor.speechdetect.audio.AudioSource;
import com.weltetor.speechdetect.decoder.DecoderJni;
import com.weltetor.speechdetect.framework.host.Dispatcher;
import com.weltetor.speechdetect.framework.host.SpeechHost;
import com.weltetor.speechdetect.framework.utils.SpeechLogger;
import com.weltetor.speechdetect.vaddetect.VadCallbacks;
import com.weltetor.speechdetect.vaddetect.VadDetectorImpl;
import com.weltetor.speechdetect.vad.VadInputStream;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechDetector implements SpeechHost.HostListener,
        VadCallbacks.ErrorCallback, VadCallbacks.DataCallback {
    private  VadDetectorImpl vadDetector;
    /**
     * Static, so one path serves every instance; startDetector loads the model from it.
     */
    public static String modelPath;
    private JSONObject startParams;
    private AudioSource audioSource;
    private SpeechHost eventHost;
    final String logPrefix = "EventDnnVad---->";
    /**
     * Volatile because command handling writes it while the consumer loop reads it on the executor
     * thread.
     */
    volatile boolean running;
    /**
     * Set only in onData: BEGIN clears it, END sets it, and any other status keeps the last value.
     */
    boolean speechEnded = false;
    /**
     * A single thread runs consumers one after another, so a consumer from a later start begins
     * only after the earlier loop has exited.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Unbounded, so put in onData does not wait for free capacity.
     */
    final LinkedBlockingQueue queue = new LinkedBlockingQueue();




    @Override
    public void onData(byte[] buffer, int size, VadInputStream.SpeechStatus status) {
        switch(status){
            case BEGIN:
                speechEnded = false;
                break;
            case END:
                speechEnded = true;

                // The detector is reset at each segment end, before the ending chunk is queued.
                vadDetector.reset();

                break;
            default:
        }

        // Copies only the first size bytes into a new array, so the queued chunk does not share
        // the caller's buffer.
        AudioChunk ui = new AudioChunk(size);
        System.arraycopy(buffer,0,ui.data,0,size);
        ui.isLast = speechEnded;
        

        try{
            queue.put(ui);
        }catch(InterruptedException e){
            e.printStackTrace();
        }

    }

    @Override
    public void onEventReceived(String eventName,String jsonParam, byte[] stream, int offset, int length) {

        try {
            // A null parameter becomes an empty object, so handleCommand always receives a
            // non-null JSONObject.
            JSONObject command = jsonParam == null ? new JSONObject() : new JSONObject(jsonParam);
            handleCommand(eventName, command,stream,offset,length);
        } catch (JSONException e) {
            SpeechLogger.logE(logPrefix+"send json is error =="+e.getMessage());
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleCommand(String cmd, JSONObject jsonParam, byte[] stream, int offset, int size) throws Exception{


        int type ;
        // Unknown command names map to -1 and fall through to the empty default, so they are
        // ignored.
        switch (cmd){

            case "vad.start":
                type = 0;
                break;
            case "vad.stop":
                type = 1;
                break;
            case "vad.exit":
                type = 2;
                break;
            case "vad.send":
                type = 3;
                break;
            default:
                type = -1;
                break;
        }

        switch (type){

            case 0:
                // Kept because the consumer writes each chunk's "last" flag into this object.
                startParams = jsonParam;
                startDetector(jsonParam);
                break;
            case 1:
                stopDetector();
                break;
            case 2:
                shutdown();
                break;
            case 3:
                // Audio sent before any start is dropped, since audioSource is still null.
                if (audioSource != null) {
                    audioSource.write(stream);
                }
                break;
                default:
        }
    }

    private void startDetector(JSONObject params) throws Exception {
        vadDetector = new VadDetectorImpl();
        vadDetector.setInputStream(createAudioSource(params));
        vadDetector.setDataCallback(this);
        vadDetector.setErrorCallback(this);
        // Clears chunks left from an earlier session before the new consumer starts taking.
        queue.clear();
        vadDetector.initModel(modelPath);
        // Set before the consumer is submitted so its while loop does not exit at once.
        running = true;
        executor.execute(new MainThreadExecutor());
        Dispatcher.dispatchJson(eventHost, "vad.started", params, null, 0, 0);
    }

    public AudioSource createAudioSource(JSONObject params) throws Exception {
        boolean useMic = params.optBoolean("useMic", false);
        // useMic defaults to false when absent; the field is replaced, so later "vad.send" data
        // goes to this new source.
        audioSource = new AudioSource(8000, useMic, -1);
        return audioSource;
    }

    private void stopDetector() {

        if (vadDetector != null)
            vadDetector.stop();
        // The consumer checks this flag only after take returns, so it leaves its loop when the
        // next chunk arrives or its thread is interrupted.
        running = false;
    }

    @Override
    public void onHostAttached(SpeechHost speechHost) {
        this.eventHost = speechHost;
    }

    @Override
    public void onError(int errorCode, String message) {
        // Shuts down first, then reports the error as "code#message", e.g. code 5 and message "x"
        // give "5#x".
        shutdown();
        SpeechLogger.logE(logPrefix+"errorCode=="+errorCode);
        Map<String,String> map = new HashMap<>();
        map.put("error",errorCode+"#"+message);
        JSONObject jsonObject = new JSONObject(map);
        Dispatcher.dispatchJson(eventHost,"vad.error",jsonObject,null,0,0);

    }


    /**
     *
     *  销毁资源
     *
     */
    private void shutdown(){
        // Stops the detector and consumer flag first, then stops and releases the native decoder.
        stopDetector();
        DecoderJni.stop();
        DecoderJni.release();
    }


    /***
     *
     * 处理识别的结果
     */
    private void handleDetectResult(){
        String result = DecoderJni.getDetectResult();
        // Resets the decoder right after reading so the next segment starts from a fresh state.
        DecoderJni.reset();
        SpeechLogger.logD("detect==dnn---->>>" + result);

        if (TextUtils.isEmpty(result))
            return;

        try{
            JSONObject jsonObject = new JSONObject(result);
            // The whole result text is dispatched only when "off_asr" is non-empty; otherwise it
            // is dropped.
            String sceneId = jsonObject.optString("off_asr", "");
            if (!TextUtils.isEmpty(sceneId)) {
                Dispatcher.dispatchMessage(eventHost, "detect.asr", result);

            }
        }catch(JSONException e){
            e.printStackTrace();
        }

    }


    // 队列消耗者
    final class MainThreadExecutor implements Runnable {
        @Override
        public void run() {
            while(running){
                try{
                    // take blocks until a chunk is queued; an interrupt ends the loop through the
                    // catch below.
                    AudioChunk script = (AudioChunk) queue.take();
                    try {
                        startParams.put("last",script.isLast);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    boolean last = script.isLast;
                    // Passes the whole chunk array, whose length equals the size given to onData.
                    DecoderJni.pushData(script.data,script.data.length,last);

                    if(last){
                       // Results are read only at segment end, once the decoder has received the
                       // full segment.
                       handleDetectResult();
                    }

                }catch(InterruptedException e){
                    running = false;
                }
            }
        }
    }


    /**
     * One queued audio copy plus whether it closes a speech segment.
     */
    class AudioChunk{
        byte[] data;
        boolean isLast;
        AudioChunk(int length){
            data = new byte[length];
        }
    }

}
