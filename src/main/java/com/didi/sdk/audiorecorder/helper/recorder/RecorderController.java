package com.didi.sdk.audiorecorder.helper.recorder;

import com.didi.sdk.audiorecorder.AudioCallback;
import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;
import com.didi.sdk.audiorecorder.model.RecordResult;
import com.didi.sdk.audiorecorder.service.AudioRecorder;
import com.didi.sdk.audiorecorder.service.AudioService;
import com.didi.sdk.audiorecorder.uploader.Uploader;
import com.didi.sdk.audiorecorder.utils.AppLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one recording: the microphone's frames go into a WAV file in the scene's record folder and
 * to the 16k feeders; a file is closed and uploaded when it is sliced (on demand, or after the
 * scene's slice length), paused or stopped.
 */
public class RecorderController implements AudioPipeline.FrameSink, AudioPipeline.FeedProvider {

    /** A line of the recorder's log. */
    public interface Logger {
        void log(String message);
    }

    private static final String LOG_TAG = "RecorderController -> ";
    private static final int WAV_HEADER = 44;

    private final RecorderFactory factory = new RecorderFactory();
    private final AudioCallback callback;
    private final Uploader uploader;
    private final List<AudioPipeline.Pcm16kFeeder> feeders = new CopyOnWriteArrayList<>();
    private final Object fileLock = new Object();

    private volatile AudioRecorder.RecordListener recordListener;
    private volatile AudioRecorder.OnErrorListener errorListener;
    private volatile AudioRecorder.DurationChangedListener durationListener;
    private volatile Recorder.LevelListener levelListener;
    private volatile Recorder.StatusListener statusListener;
    private volatile String outputDir;

    private PcmRecorder recorder;
    private boolean paused;
    private Timer ticker;
    private int seconds;

    // the file being written, under fileLock
    private RandomAccessFile out;
    private String outPath;
    private String outOrderId;
    private long outStart;

    public RecorderController(AudioCallback callback, Uploader uploader) {
        this.callback = callback;
        this.uploader = uploader;
    }

    public void setRecordListener(AudioRecorder.RecordListener listener) {
        this.recordListener = listener;
    }

    public void setOnErrorListener(AudioRecorder.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setDurationChangedListener(AudioRecorder.DurationChangedListener listener) {
        this.durationListener = listener;
    }

    public synchronized void setLevelListener(Recorder.LevelListener listener) {
        this.levelListener = listener;
        if (recorder != null) {
            recorder.attach(listener);
        }
    }

    /** Told of each file opened ({@code onStatus}) and of each file closed for upload ({@code onFileSliced}). */
    public void setStatusListener(Recorder.StatusListener listener) {
        this.statusListener = listener;
    }

    /** Folder that the next files go into; null: the scene's record folder. */
    public void setOutputPath(String dir) {
        this.outputDir = dir;
    }

    /** Starts recording, or resumes a paused one; true when recording. */
    public synchronized boolean start() {
        if (isRecording()) {
            return true;
        }
        if (!callback.isEnabled()) {
            AppLog.log(LOG_TAG + "recording is not enabled");
            notifyError(AudioService.RecordCode.CODE_1);
            return false;
        }
        if (recorder == null) {
            recorder = factory.createRecorder(callback);
            recorder.addSink(this);
            recorder.attach(levelListener);
        }
        synchronized (fileLock) {
            openFile();
        }
        recorder.start();
        if (!recorder.isStarted()) {
            synchronized (fileLock) {
                discardFile();
            }
            notifyError(AudioService.RecordCode.CODE_2);
            return false;
        }
        boolean resumed = paused;
        paused = false;
        if (!resumed) {
            seconds = 0;
        }
        startTicker();
        AudioRecorder.RecordListener l = recordListener;
        if (l != null) {
            if (resumed) {
                l.onResume();
            } else {
                l.onStart();
            }
        }
        return true;
    }

    public synchronized void pause() {
        if (!isRecording()) {
            return;
        }
        halt();
        paused = true;
        AudioRecorder.RecordListener l = recordListener;
        if (l != null) {
            l.onPause();
        }
    }

    public synchronized void stop() {
        if (!isRecording() && !paused) {
            return;
        }
        halt();
        paused = false;
        AudioRecorder.RecordListener l = recordListener;
        if (l != null) {
            l.onStop();
        }
    }

    /** Closes the current file for upload and goes on in a new one. */
    public void slice() {
        synchronized (fileLock) {
            if (out == null) {
                return;
            }
            closeFile();
            openFile();
        }
    }

    /** Sends again the files that are not uploaded yet. */
    public void resumeUpload() {
        String current;
        synchronized (fileLock) {
            current = outPath;
        }
        uploader.resumeTasks(current);
    }

    public synchronized boolean isRecording() {
        return recorder != null && recorder.isStarted();
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    private void halt() {
        recorder.stop();
        if (ticker != null) {
            ticker.cancel();
            ticker = null;
        }
        synchronized (fileLock) {
            closeFile();
        }
    }

    private void startTicker() {
        ticker = new Timer("record-ticker", true);
        ticker.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                int value;
                synchronized (RecorderController.this) {
                    value = ++seconds;
                }
                AudioRecorder.DurationChangedListener l = durationListener;
                if (l != null) {
                    l.onTimeTick(value);
                }
            }
        }, 1000, 1000);
    }

    @Override
    public void onFrame(byte[] frame, int length) {
        synchronized (fileLock) {
            if (out != null) {
                try {
                    out.write(frame, 0, length);
                } catch (IOException e) {
                    AppLog.log(LOG_TAG + "write failed", e);
                }
                long elapsed = callback.getElapsedMillis();
                if (elapsed > 0 && System.currentTimeMillis() - outStart >= elapsed) {
                    closeFile();
                    openFile();
                }
            }
        }
        for (AudioPipeline.Pcm16kFeeder feeder : feeders) {
            feeder.onPcm16kFeed(frame, length);
        }
    }

    @Override
    public void addFeeder(AudioPipeline.Pcm16kFeeder feeder) {
        if (!feeders.contains(feeder)) {
            feeders.add(feeder);
            feeder.setPcm16kProvider(this);
        }
    }

    @Override
    public void removeFeeder(AudioPipeline.Pcm16kFeeder feeder) {
        feeders.remove(feeder);
    }

    // under fileLock
    private void openFile() {
        String folder = outputDir;
        File dir = new File(folder != null ? folder : callback.getRecordDir());
        dir.mkdirs();
        String orderId = callback.getLatestRecordOrderId();
        long start = System.currentTimeMillis();
        File file = new File(dir, callback.getCachePrefix() + "_" + (orderId == null ? "" : orderId) + "_" + start
                + callback.getFileSuffix());
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            raf.setLength(0);
            raf.write(new byte[WAV_HEADER]);
            out = raf;
            outPath = file.getPath();
            outOrderId = orderId;
            outStart = start;
            AppLog.log(LOG_TAG + "recording into " + file);
            Recorder.StatusListener status = statusListener;
            if (status != null) {
                status.onStatus(outPath);
            }
        } catch (IOException e) {
            AppLog.log(LOG_TAG + "cannot create " + file, e);
            notifyError(AudioService.RecordCode.CODE_3);
        }
    }

    // under fileLock
    private void discardFile() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
            new File(outPath).delete();
            outPath = null;
        }
    }

    // under fileLock
    private void closeFile() {
        RandomAccessFile raf = out;
        if (raf == null) {
            return;
        }
        out = null;
        long size;
        try {
            size = raf.length();
            writeWavHeader(raf, size - WAV_HEADER);
            raf.close();
        } catch (IOException e) {
            AppLog.log(LOG_TAG + "cannot finish " + outPath, e);
            return;
        }
        List<String> orderIds = new ArrayList<>();
        if (outOrderId != null) {
            orderIds.add(outOrderId);
        }
        RecordResult result = new RecordResult(outPath, orderIds, outStart, System.currentTimeMillis(), size,
                callback.getTripSceneName());
        Recorder.StatusListener status = statusListener;
        if (status != null) {
            status.onFileSliced(outPath);
        }
        outPath = null;
        uploader.upload(result);
    }

    private static void writeWavHeader(RandomAccessFile raf, long dataSize) throws IOException {
        int rate = PcmRecorder.SAMPLE_RATE;
        raf.seek(0);
        raf.writeBytes("RIFF");
        raf.writeInt(Integer.reverseBytes((int) (36 + dataSize)));
        raf.writeBytes("WAVEfmt ");
        raf.writeInt(Integer.reverseBytes(16));
        raf.writeShort(Short.reverseBytes((short) 1)); // PCM
        raf.writeShort(Short.reverseBytes((short) 1)); // mono
        raf.writeInt(Integer.reverseBytes(rate));
        raf.writeInt(Integer.reverseBytes(rate * 2));
        raf.writeShort(Short.reverseBytes((short) 2));
        raf.writeShort(Short.reverseBytes((short) 16));
        raf.writeBytes("data");
        raf.writeInt(Integer.reverseBytes((int) dataSize));
    }

    private void notifyError(int code) {
        AudioRecorder.OnErrorListener l = errorListener;
        if (l != null) {
            l.onError(code);
        }
    }
}
