/*
 * Runs the recorder in the app's own process. The first start builds a RecorderController with an
 * Uploader and registers a RecordFeeder as its record and duration listener. It then asks the
 * Dispatcher for a token and starts recording inside that callback. The lifecycle calls set a
 * feeder state code before they drive the controller, while cancel skips the state. recorder and
 * feeder are created and cleared together, and most methods do nothing while they are null.
 * release clears both, so the next start builds new ones.
 */
package com.didi.sdk.audiorecorder.service.inprocess;

import android.content.Context;

import com.didi.sdk.audiorecorder.AudioCallback;
import com.didi.sdk.audiorecorder.dispatch.Dispatcher;
import com.didi.sdk.audiorecorder.helper.recorder.AudioPipeline;
import com.didi.sdk.audiorecorder.helper.recorder.RecorderController;
import com.didi.sdk.audiorecorder.helper.recorder.Recorder;
import com.didi.sdk.audiorecorder.service.AudioService;
import com.didi.sdk.audiorecorder.service.multiprocess.host.MultiProcessHost;
import com.didi.sdk.audiorecorder.uploader.Uploader;
import com.didi.sdk.audiorecorder.utils.AppLog;

class RecorderServiceImpl implements Recorder.ReadyListener, AudioService {


    /**
     * One dispatcher serves the whole service, and each start sends it a new dispatch.
     */
    private   Dispatcher dispatcher = new Dispatcher();


    private RecorderController recorder;
    private RecordFeeder feeder;

    /**
     * callback must not be null, because its app context and scene name are read on every call.
     */
    public void start(final String path, final AudioCallback callback) {
        Context context = callback.getAppContext();
        // Recorder and feeder are created once, on the first start.
        if (recorder == null) {
            recorder = new RecorderController(callback, new Uploader(callback));
            // This is the default folder under the app's files directory. A non-null path passed
            // to start replaces it when the token arrives.
            recorder.setOutputPath(context.getFilesDir().getAbsolutePath() + "/audio/");
            feeder = new RecordFeeder(this);
            recorder.setRecordListener(feeder);
            recorder.setDurationChangedListener(feeder);
        }
        // The scene name is refreshed on every start, even when the controller is reused.
        feeder.setSource(callback.getTripSceneName());
        final RecorderController startedRecorder = recorder;
        // Recording itself begins when the dispatcher hands back a token.
        dispatcher.dispatch(new MultiProcessHost.UploadService() {
            @Override
            public void onUpload(String token) {
                // Suppose release runs, or release and then another start, before the token
                // arrives. recorder is then null or a newer controller, so this stale callback
                // returns and does not start the wrong recorder.
                if (recorder != startedRecorder) {
                    return;
                }
                AppLog.log("RecorderServiceImpl -> record " + token + " into " + path);
                if (path != null) {
                    recorder.setOutputPath(path);
                }
                recorder.start();
            }
        });
    }

    @Override
    public void onStart() {
        if (recorder != null) {
            // State codes: 1 start, 2 pause, 3 resume, 4 stop.
            feeder.setState(1);
            recorder.start();
        }
    }

    @Override
    public void onPause() {
        if (recorder != null) {
            feeder.setState(2);
            recorder.pause();
        }
    }

    @Override
    public void onResume() {
        if (recorder != null) {
            feeder.setState(3);
            recorder.start();
        }
    }

    @Override
    public void onStop() {
        if (recorder != null) {
            feeder.setState(4);
            recorder.stop();
        }
    }

    @Override
    public boolean isRecording() {
        // Both the controller and the feeder must report activity. A controller that records while
        // the feeder is inactive therefore reads as not recording.
        return recorder != null
                && recorder.isRecording()
                && feeder != null
                && feeder.isActive();
    }

    @Override
    public void onReady() {
        // The feeder is released; the recorder keeps nothing to make ready.
        if (feeder != null) {
            feeder.release();
        }
    }

    @Override
    public void setOutputPath(String path) {
        if (recorder != null) {
            recorder.setOutputPath(path);
        }
    }

    @Override
    public void cancel() {
        // Cancel stops the recorder without setting a feeder state, unlike onStop; the feeder
        // still hears the recorder's own stop.
        if (recorder != null) {
            recorder.stop();
        }
    }

    @Override
    public void setLifecycle(Recorder.RecordingLifecycle callback) {
        // Lifecycle and int listeners go to the feeder, and level and status listeners go to the
        // controller.
        if (feeder != null) {
            feeder.setLifecycle(callback);
        }
    }

    @Override
    public void setLevelListener(Recorder.LevelListener listener) {
        if (recorder != null) {
            recorder.setLevelListener(listener);
        }
    }

    @Override
    public void setIntListener(Recorder.IntListener listener) {
        if (feeder != null) {
            feeder.setIntListener(listener);
        }
    }

    @Override
    public void setStatusListener(Recorder.StatusListener listener) {
        if (recorder != null) {
            recorder.setStatusListener(listener);
        }
    }

    @Override
    public void setLogSink(Recorder.LogSink logSink) {
        if (recorder != null) {
            // The sink is set through AppLog's static setter and not on the controller, but only
            // once a recorder exists.
            AppLog.setSink(logSink);
        }
    }

    @Override
    public void setFeeder(AudioPipeline.Pcm16kFeeder listener) {
        if (recorder != null) {
            // addFeeder accumulates, so calling this twice registers two feeders.
            recorder.addFeeder(listener);
        }
    }

    @Override
    public void pause() {
        // This delegates to onPause, so the feeder state is set as well.
        onPause();
    }

    @Override
    public void stop() {
        // This delegates to onStop, so state 4 is set before the controller stops.
        onStop();
    }

    /** Stops like cancel and forgets the state, so the service reads as idle. */
    @Override
    public void reset() {
        cancel();
        if (feeder != null) {
            // 0 lies outside the 1–4 codes used by the lifecycle calls.
            feeder.setState(0);
        }
    }

    /** Stops, lets the listeners go and drops recorder and feeder; the next start builds new ones. */
    @Override
    public void release() {
        // cancel and onReady must run before the fields are nulled, because both check those
        // fields and would otherwise do nothing.
        cancel();
        onReady();
        recorder = null;
        feeder = null;
    }

    @Override
    public void setEnabledListener(Recorder.EnabledListener listener) {

    }
}
