/*
 * Reads audio from the microphone or a configured source and passes it through a tap that reports
 * each chunk as "audio" and through voice-activity detection. It then feeds 1024-byte blocks to
 * the decoder listener as "dec.data" with a "last" flag. Calls must come in order: mic2v.start
 * builds the stream chain, then mic2v.record stores the params and submits the read loop to an
 * executor shared by every instance. Stop, cancel and error events set volatile flags that the
 * loop checks on each pass. Failures in event handling or in the loop become a "mic.self-error"
 * sent to this object, which marks it aborted and reports mic2v.error to the sink.
 */
package com.didi.speech.asrpipeline;

import com.didi.speech.asr.AsrError;
import com.didi.speech.asr.AsrLogger;
import com.didi.speech.audio.AudioReader;
import com.didi.speech.audio.VadInputStream;
import com.didi.speechmic.EventListener;
import com.didi.speechmic.EventProcessor;
import com.didi.speechmic.EventSender;
import com.didi.speechmic.MicrophoneInputStream;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

class MicStreamer implements EventProcessor,Runnable {
    private EventProcessor eventSink;
    private AudioReader decoder;
    private EventProcessor decoderListener;
    private int sampleRate;
    private JSONObject params;

    /**
     * Static, so the queue and its single worker are shared by every instance: sessions run one at
     * a time in submission order. A submit made while 10 runs are already waiting is rejected by
     * the executor's default policy.
     */
    private static final LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);
    private static final ExecutorService executor = new ThreadPoolExecutor(1,1,0, TimeUnit.MILLISECONDS,workQueue);
    /**
     * These flags are volatile because the caller's thread writes them while the worker loop reads
     * them.
     */
    private volatile boolean aborted = false;
    private volatile boolean stopRequested = false;
    private volatile boolean finished = false;
    private VadInputStream vad;
    /**
     * Set true when the VAD reports END; that ends the read loop on the same pass.
     */
    boolean speaking = false;

    public MicStreamer() {
        finished = aborted = stopRequested = false;
    }

    public void setEventSink(EventProcessor eventSink) {
        this.eventSink = eventSink;
    }

    public void setDecoderListener(EventProcessor decoderListener) {
        this.decoderListener = decoderListener;
    }

    @Override
    public void process(String event, String json, byte[] data, int offset, int len) {
        try{
            JSONObject params = json == null ? new JSONObject():new JSONObject(json);
            process(event,params,data,offset,len);
        }catch (Exception e){
            e.printStackTrace();
            Map<String,Object> map = new HashMap<>();
            map.put("error",AsrError.create(3,e.getMessage()));
            EventSender.sendParams(this,"mic.self-error",new JSONObject(map));
        }
    }

    private void process(String event,JSONObject params,byte[] data,int offset,int len) throws Exception{
        // Maps event names to branch codes; an unknown name keeps -1 and matches no branch.
        int type = -1;
        switch (event){
            case "mic2v.start":
                type = 0;
                break;
            case "mic2v.record":
                type = 1;
                break;
            case "mic2v.stop":
                type = 2;
                break;
            case "mic2v.cancel":
                type = 3;
                break;
            case "mic.self-error":
                type = 4;
                break;
            case "mic2v.error":
                type = 5;
                break;
        }
        switch (type){
            case 0:
                // Taken from "audio.sample", falling back to "sample", and -1 if neither is
                // present; it is used only when opening the live microphone.
                this.sampleRate = params.optInt("audio.sample"
                        ,params.optInt("sample",-1));
                InputStream is = createInputStream(params);
                // forwards every chunk that is read as an "audio" event
                InputStream tap = new FilterInputStream(is) {
                    @Override
                    public int read() throws IOException {
                        throw new UnsupportedOperationException();
                    }

                    @Override
                    public int read(byte[] buffer, int offset, int length) throws IOException {
                        int count = super.read(buffer, offset, length);
                        // Only positive counts are reported, so end of stream (-1) and empty reads
                        // produce no audio event. A send failure is wrapped as IOException so it
                        // surfaces through the read that caused it.
                        if (count > 0) {
                            try {
                                EventSender.send(eventSink, "audio", params, buffer,offset, count);
                            } catch (Exception e) {
                                throw new IOException(e);
                            }
                        }
                        return count;
                    }
                };
                // The chain runs source → tap → VAD → AudioReader, and each decoder read pulls
                // data through all of them.
                vad = new VadInputStream(params, tap);
                decoder = new AudioReader(vad);
                EventSender.send(eventSink,"mic2v.ready",this.params,null,0,0);
                break;
            case 1:
                // These params are reused by the loop, which writes "last" into the same object
                // before every dec.data.
                this.params = params;
                start();
                break;
            case 2:
                AsrLogger.logD("mic stop****");
                // Closing the VAD stream makes later reads return no data, so the loop ends with
                // last set to true on its next pass.
                stopRequested = true;
                if(vad!=null){
                    vad.close();
                }
                EventSender.send(eventSink,"mic2v.stop-calling",null,null,offset,len);
                break;
            case 3:
                // Cancel clears the shared queue, which drops pending runs of any instance, not
                // only this one.
                aborted = true;
                if(decoder!=null){
                    decoder.stop();
                }
                if(workQueue!=null){
                    workQueue.clear();
                }
                closeDecoder();
                break;
            case 4:
                aborted = true;
                EventSender.sendParams(eventSink,"mic2v.error",params);
                break;
            case 5:
                // The aborted check makes repeated error events stop and close the stream only
                // once.
                if(!aborted){
                    aborted = true;
                    if(workQueue!=null){
                        workQueue.clear();
                    }
                    if(decoder!=null){
                        decoder.stop();
                    }
                    closeDecoder();
                }
                break;
        }
    }

    public InputStream createInputStream(JSONObject params) throws Exception {
        AsrLogger.logD("createMicrophoneInputStream--");
        String inputFile = params.optString("input_file");
        InputStream result = null;
        if(inputFile!=null&&!"".equals(inputFile)&&!"null".equals(inputFile)){
            if (inputFile.startsWith("res://")) {
                String file = inputFile.replaceFirst("res://", "").replaceFirst("/", "");
                result = getClass().getResourceAsStream("/" + file);
            } else if (inputFile.startsWith("asset://")) {
                String file = inputFile.replaceFirst("asset://", "").replaceFirst("/", "");
                result = getClass().getResourceAsStream("/assets/" + file);
            } else if (inputFile.startsWith("#")) {
                // "#ClassName.method(" names a static method that returns the stream
                Pattern patternMethod = Pattern.compile("^#(.*)[#.](.*?)\\(");
                Matcher matchMethod = patternMethod.matcher(inputFile);
                if (matchMethod.find()) {
                    String className = matchMethod.group(1);
                    String methodName = matchMethod.group(2);
                    try {
                        Object obj = Class.forName(className).getMethod(methodName).invoke(null);
                        result = (InputStream) obj;
                    } catch (Exception e) {
                        throw new Exception("invoke "+inputFile+" failed",e);
                    }

                }
            } else {
                result = new FileInputStream(inputFile);
            }
        }else {
            result = new MicrophoneInputStream(sampleRate);
            MicrophoneInputStream.setMode(1);
        }
        return result;
    }


    @Override
    public void addListener(EventListener listener) {

    }

    @Override
    public void removeListener(EventListener listener) {

    }



    @Override
    public void run() {
        try{
            // Each pass reads up to 1024 bytes, checks the VAD state, and always sends exactly one
            // dec.data, including the final pass.
            while(!finished&&!aborted){
                byte[] data = new byte[1024];
                int count = decoder.read(data,0,data.length);
                VadInputStream.State detect = vad.detect();
                // BEGIN is reported as mic2v.beginning, which the router turns into asr2v.begin.
                if(VadInputStream.State.BEGIN == detect){
                    speaking = false;
                    AsrLogger.logD("vad ===start");
                    EventSender.send(eventSink,"mic2v.beginning",params,null,0,0);
                }else if(VadInputStream.State.END == detect){
                    speaking = true;
                }
                AsrLogger.logD("vad ===count=="+count+"detect==="+detect);
                // After END the loop reports mic2v.stop-called unless a stop was already
                // requested, marks the block as last, and stops the decoder. The block just read
                // is still sent.
                if(speaking){
                    if(!stopRequested) {
                        EventSender.send(eventSink, "mic2v.stop-called", params, null, 0, 0);
                    }
                    params.put("last", true);
                    finished = true;
                    if(decoder!=null){
                        decoder.stop();
                    }
                }else {
                    params.put("last",false);
                }
                // End of stream (-1) always finishes the loop; a read of 0 finishes it only after
                // a stop. For example, after mic2v.stop closes the stream, a read returning -1
                // sends a final block with last=true.
                if((stopRequested&&count<=0)||count<0){
                    params.put("last", true);
                    finished = true;
                }
                // An abort that arrives mid-read still sends the block just read, marked last,
                // before the loop exits.
                if(aborted){
                    params.put("last",true);
                    closeDecoder();
                    finished = true;
                }
                // On the final pass count may be 0 or -1, so the listener must treat a
                // non-positive length as carrying no audio.
                EventSender.send(decoderListener,"dec.data",params,data,0,count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(!aborted){
                Map<String,Object> map = new HashMap<>();
                map.put("error",e.getMessage());
                EventSender.sendParams(this,"mic.self-error",new JSONObject(map));
            }
            closeDecoder();
        }
    }
    private void start(){
        if(executor!=null){
            // A rejected submit throws out of here and is caught by the public process method,
            // which turns it into mic.self-error.
            executor.submit(this);
        }
    }

    /**
     * Close failures are printed and ignored. Stop, cancel, error and the loop can all reach this
     * method, so it may run more than once.
     */
    private void closeDecoder(){
        if(vad!=null){
            try {
                vad.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
