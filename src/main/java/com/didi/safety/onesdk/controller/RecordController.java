/*
 * Runs camera recording through one of two recorders, picked once in the constructor by
 * config.isUseGlRecorder(), and registers itself as that recorder's callback so that frame, result
 * and error events all come back here. Incoming frames are throttled and gated by the running
 * flag, then handed to a FrameProcessor for detection, whose results go to the DetectListener.
 * Recording is split into segments queued by enqueueFrames. Each onResult adds the finished file
 * to savedFiles and either sets up the next segment or, once the queue is empty, gives the
 * collected files to the UploadListener. start() must run before frames arrive because it creates
 * the FrameProcessor, and releaseAll()/destroy() end the controller's use by nulling config and
 * context.
 */
package com.didi.safety.onesdk.controller;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.didi.safety.onesdk.RecordConfig;
import com.didi.safety.onesdk.capture.RecordOptions;
import com.didi.safety.onesdk.capture.frame.FrameListener;
import com.didi.safety.onesdk.capture.settings.RecordSettings;
import com.didi.safety.onesdk.detect.FrameProcessor;
import com.didi.safety.onesdk.legacy.LegacyRecorder;
import com.didi.safety.onesdk.listener.DetectListener;
import com.didi.safety.onesdk.listener.ResultListener;
import com.didi.safety.onesdk.listener.UploadListener;
import com.didi.safety.onesdk.recorder2.GLSurfaceRecorder2;
import com.didi.safety.onesdk.segment.RecordSegment;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.dfbasesdk.device.DeviceUtil;
import com.didichuxing.dfbasesdk.utils.ConfigStore;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecordController implements FrameListener, RecordSettings {

    /**
     * Null until start() runs; a frame reaching process() before then throws, and the Throwable
     * catch in the frame callbacks turns that into an onMessage text.
     */
    private FrameProcessor frameProcessor;

    ResultListener resultListener;
    Context context;
    private RecordOptions options;
    RecordConfig config;

    /**
     * Volatile so a listener set from one thread is seen by whichever thread later reads it in
     * onDetectResult.
     */
    volatile DetectListener detectListener;
    /**
     * Frames reach detection only while this is true; pauseDetection and releaseAll clear it when
     * detection is enabled, and only enableRunning sets it again.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Segments still waiting to be recorded; the head is polled when the next segment is set up,
     * and an empty queue marks the current segment as the last one.
     */
    private Queue<RecordSegment> pendingFrames;
    /**
     * Files finished so far in the current batch; a copy is handed to the uploader when the last
     * segment completes.
     */
    private List<File> savedFiles;
    UploadListener uploader;

    /**
     * Time in milliseconds of the last frame sent to detection in mode 0; any frame arriving less
     * than MIN_FRAME_INTERVAL after it is dropped.
     */
    long lastFrameTime = 0;

    LegacyRecorder legacyRecorder;

    GLSurfaceRecorder2 recorder;
    GLSurfaceView surfaceView;

    public RecordController(RecordConfig config,
            Context context, GLSurfaceView surfaceView,
            RecordOptions WindowFaceOptions) {
        this.config = config;
        this.context = context;
        this.surfaceView = surfaceView;
        this.options = WindowFaceOptions;
        // Exactly one of legacyRecorder and recorder is built, and later methods pick between them
        // by the same flag, so the flag must not change for the life of this controller.
        if (!config.isUseGlRecorder()) {
            legacyRecorder = new LegacyRecorder(this.context, this.surfaceView, this.config, this.options);
            legacyRecorder.setCallback(this);
        } else {
            recorder = new GLSurfaceRecorder2(this.context, this.surfaceView, this.config, this.options);
            recorder.setCallback(this);
        }
        pendingFrames = new LinkedList<>();
        savedFiles = new LinkedList<>();
    }

    /**
     * State 3 from either recorder is what shouldSkipFrame treats as the saving state.
     */
    public int getRecordState() {
        if (!config.isUseGlRecorder()) {
            return legacyRecorder.getState();
        } else {
            return recorder.getState();
        }
    }

    public boolean start() throws Throwable {
        return !config.isUseGlRecorder() ? startLegacy() : startRecorder();
    }

    public boolean startRecorder() throws Throwable {
        frameProcessor = new FrameProcessor(this);
        return recorder.start();
    }

    public boolean startLegacy() throws Throwable {
        // The legacy recorder opens the camera with the configured detect mode and camera id; the
        // FrameProcessor is replaced whether or not the open succeeded.
        boolean success = legacyRecorder.open(config.getDetectMode(), config.getCameraId());
        frameProcessor = new FrameProcessor(this);
        return success;
    }

    public void enableRunning() {
        running.set(true);
    }

    public void disableRunning() {
        running.set(false);
    }

    public boolean isRunning() {
        return running.get();
    }

    /**
     * 将队列中的数据放入到录制队列中并开始录制
     *
     * @param frames
     */
    public void enqueueFrames(RecordSegment[] frames) {
        // Clearing both collections means a new batch drops any unrecorded segments and any
        // unuploaded files left from a previous batch; the isEmpty check after this is therefore
        // always true.
        if (pendingFrames != null) {
            pendingFrames.clear();
        }
        if (savedFiles != null) {
            savedFiles.clear();
        }
        if (pendingFrames.isEmpty()) {
            for (RecordSegment frame : frames) {
                pendingFrames.add(frame);
            }
        }
        // Only the first segment is configured here. The rest are set up one at a time in
        // onResult. For a batch A, B, C: A is set now, B after the first result, C after the
        // second, and the third result finds the queue empty and uploads all three files. An empty
        // array leaves the polled segment null, so reading its rotation throws.
        if (legacyRecorder != null && !config.isUseGlRecorder()) {
            // 每次录制一段的时候，就将队列中的数据取出。
            RecordSegment frame = pendingFrames.poll();
            if (frame != null && frame.hasOutputPath) {
                setOutputPaths(frame.videoPath, frame.frameOutputDir, frame.width, frame.height);
            }
            legacyRecorder.setRotation(frame.rotation);
        } else {
            // On the GL path setOutputPaths has no effect, because it only forwards to
            // legacyRecorder; only the rotation reaches the GL recorder.
            RecordSegment frame = pendingFrames.poll();
            if (frame != null && frame.hasOutputPath) {
                setOutputPaths(frame.videoPath, frame.frameOutputDir, frame.width, frame.height);
            }
            if (recorder != null) {
                recorder.setRotation(frame.rotation);
            }
        }
    }

    /**
     * Used by onResult to apply the next segment's rotation to whichever recorder is active.
     */
    private void setRotation(int rotation) {
        if (!config.isUseGlRecorder()) {
            if (legacyRecorder != null) {
                legacyRecorder.setRotation(rotation);
            }
        } else {
            if (recorder != null) {
                recorder.setRotation(rotation);
            }
        }

    }

    /**
     * 暂停录制
     */
    public void pauseRecording() {
        if (!config.isUseGlRecorder()) {
            if (legacyRecorder != null) {
                legacyRecorder.pause();
            }
        } else {
            if (recorder != null) {
                recorder.pause();
            }
        }
    }


    /**
     * 继续录制
     */
    public void resumeRecording() {
        if (!config.isUseGlRecorder()) {
            if (legacyRecorder != null) {
                legacyRecorder.resume();
            }
        } else {
            if (recorder != null) {
                recorder.resume();
            }
        }
    }


    /**
     * 停止录制
     */
    public void stopRecording() {
        if (!config.isUseGlRecorder()) {
            if (legacyRecorder != null) {
                legacyRecorder.stop();
            }
        } else {
            if (recorder != null) {
                recorder.stop();
            }
        }
    }

    public void setAutoFocusCallback(Camera.AutoFocusCallback callback) {
        if (!config.isUseGlRecorder()) {
            if (legacyRecorder != null) {
                legacyRecorder.setAutoFocusCallback(callback);
            }
        } else {
            if (recorder != null) {
                recorder.setAutoFocusCallback(callback);
            }
        }
    }

    public void autoFocus() {
        if (!config.isUseGlRecorder()) {
            if (legacyRecorder != null) {
                legacyRecorder.autoFocus();
            }
        } else {
            if (recorder != null) {
                recorder.autoFocus();
            }
        }
    }

    /**
     * 设置录制的视频的输出路径
     *
     * @param videoPath
     * @param frameOutputDir
     * @param w
     * @param h
     */
    public void setOutputPaths(String videoPath, String frameOutputDir, int w, int h) {
        // Forwards only to legacyRecorder, regardless of the configured recorder type.
        if (legacyRecorder != null) {
            legacyRecorder.setOutputPaths(videoPath, frameOutputDir, w, h);
        }
    }

    /**
     * 文件上传相关回调三个处理结果回调
     */


    @Override
    public void onRecordStart() {
        if (resultListener != null) {
            resultListener.onRecordStart();
        }
    }

    @Override
    public void onRecordError(Exception e) {
        if (resultListener != null) {
            resultListener.onRecordError(e);
        }
    }

    /**
     * Detection path for frames delivered with explicit width and height; it mirrors
     * onPreviewFrame.
     */
    @Override
    public void onFrame(byte[] data, int w, int h) {
        try {
            // Throttle check against the last mode-0 frame; a frame arriving 60 ms after it is
            // dropped whenever MIN_FRAME_INTERVAL is larger than 60.
            if ((System.currentTimeMillis() - lastFrameTime) < RecordConstants.MIN_FRAME_INTERVAL) {
                return;
            }
            if (config != null && config.isDetectEnabled()) {
                if (running.get() && !shouldSkipFrame()) {
                    // Skip-detect sends the raw bytes straight to the DetectListener with a null
                    // result, and does not update lastFrameTime, so these frames are not throttled
                    // against each other.
                    if (config.isSkipDetect()) {
                        onDetectResult(data, null);
                    } else if (config != null && config.isDetectEnabled()) {
                        // Mode 0 stamps the time before processing and rotates by 90 for the back
                        // camera and 270 for the front one.
                        if (config.getDetectMode() == 0) {
                            lastFrameTime = System.currentTimeMillis();
                            int rotation = config.isBackCamera() ? 90 : 270;
                            frameProcessor.process(data, w, h,
                                    config.getDetectTypes(), config.getThresholds(), config.getDetectOptions(), rotation);
                        } else if (config.getDetectMode() == 1) {
                            frameProcessor.process(data, w, h, config.getDetectTypes(),
                                    config.getThresholds(), config.getDetectOptions(), 0);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable from detection is reported to the ResultListener as text and is not
            // rethrown into the recorder's callback.
            if (resultListener != null) {
                resultListener.onMessage(e.toString());
            }
        }
    }

    @Override
    public void onMessage(String msg) {
        if (resultListener != null) {
            resultListener.onMessage(msg);
        }
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            if ((System.currentTimeMillis() - lastFrameTime) < RecordConstants.MIN_FRAME_INTERVAL) {
                return;
            }
            if (config != null && config.isDetectEnabled()) {
                if (running.get() && !shouldSkipFrame()) {
                    if (config.isSkipDetect()) {
                        onDetectResult(data, null);
                    } else {
                        if (config.getDetectMode() == 0) {
                            lastFrameTime = System.currentTimeMillis();
                            int rotation = config.isBackCamera() ? 90 : 270;
                            frameProcessor.process(data,
                                    camera.getParameters().getPreviewSize().width, camera.getParameters().getPreviewSize().height,
                                    config.getDetectTypes(), config.getThresholds(), config.getDetectOptions(), rotation);
                        } else if (config.getDetectMode() == 1) {
                            frameProcessor.process(data,
                                    camera.getParameters().getPreviewSize().width, camera.getParameters().getPreviewSize().height,
                                    config.getDetectTypes(), config.getThresholds(), config.getDetectOptions(), 0);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            if (resultListener != null) {
                resultListener.onMessage(e.toString());
            }
        }
    }

    private boolean shouldSkipFrame() {
        // 录制状态为 3 时按配置跳过检测
        return config.isSkipWhileSaving() && 3 == getRecordState();
    }

    /**
     * 文件处理相关的结果
     *
     * @param resultListener
     */
    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setUploader(UploadListener uploader) {
        this.uploader = uploader;
    }

    /**
     * 前面设置录制视频的各种回调
     *
     * @param listener
     */
    public void setDetectListener(DetectListener listener) {
        this.detectListener = listener;
    }

    @Override
    public void onResult(RecordResult videoFile, RecordConfig frame) {
        if (config == null) {
            return;
        }
        // The low-quality directory is deleted and recreated, so it holds at most the latest case.
        // The copy goes under the output file's parent directory, which can differ from the
        // directory just recreated, and copy errors are printed without stopping the steps below.
        if (frame != null && frame.isLowQualityCase()) {
            File lowQualityCase = DeviceUtil.getSubDir(context, "AccessSecurityTempDir" +
                    "/access_security_onesdk" + "/lowQualityCase");
            if (!lowQualityCase.exists()) {
                lowQualityCase.mkdir();
            } else if (lowQualityCase.exists()) {
                ConfigStore.deleteFile(lowQualityCase);
                lowQualityCase.mkdir();
            }
            try {
                // The copy is taken before the header is prepended below, so the output file
                // copied here does not yet contain the header.
                if (frame.isWriteHeader()) {
                    ConfigStore.copyFile(videoFile.getOutputFile().getAbsolutePath(), videoFile
                            .getOutputFile().getParent() + "/lowQualityCase" + "/low_video.mp4");
                } else {
                    ConfigStore.copyFile(videoFile.getVideoFile().getAbsolutePath(),
                            videoFile.getOutputFile()
                                    .getParent() + "/lowQualityCase/low_video.mp4");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RandomAccessFile rf = null;
        // Prepends the UTF-8 header by reading the whole file into memory, writing the header at
        // offset 0, and then rewriting the original bytes after it. A 1000-byte file with a
        // 16-byte header becomes 1016 bytes, with the old content starting at offset 16. The "rws"
        // mode syncs content and metadata on each write, and any failure is silently dropped.
        if (frame != null && frame.getHeader() != null && frame.isWriteHeader()) {
            // 将头部信息写入视频文件开头
            try {
                String str = frame.getHeader();
                byte[] ele = str.getBytes(java.nio.charset.Charset.forName("UTF-8"));

                rf = new RandomAccessFile(videoFile.getOutputFile().getAbsolutePath(), "rws");
                int listLen = (int) rf.length();
                int eleLen = ele.length;
                byte[] byt = new byte[listLen];
                rf.read(byt, 0, byt.length);

                rf.seek(0);
                rf.write(ele);
                rf.seek(eleLen);
                rf.write(byt);
            } catch (Exception e) {
            } finally {
                ConfigStore.closeQuietly(rf);
            }
        }

        // The last segment of the batch: the uploader gets a new list, so later clearing of
        // savedFiles by enqueueFrames or destroy does not change what it received.
        if (pendingFrames.isEmpty()) {
            if (frame != null && frame.isWriteHeader()) {
                savedFiles.add(videoFile.getOutputFile());
            } else {
                savedFiles.add(videoFile.getVideoFile());
            }
            uploader.onFilesReady(savedFiles != null ? new LinkedList<>(savedFiles) : null, videoFile.getResultInfo());
        } else {
            // The header-written output file is kept when a header was written, otherwise the raw
            // video file, matching the choice made for the low-quality copy.
            if (frame != null && frame.isWriteHeader()) {
                savedFiles.add(videoFile.getOutputFile());
            } else {
                savedFiles.add(videoFile.getVideoFile());
            }
            // Sets up the next segment the same way enqueueFrames set up the first one.
            RecordSegment poll = pendingFrames.poll();
            if (poll != null && poll.hasOutputPath) {
                setOutputPaths(poll.videoPath, poll.frameOutputDir, poll.width, poll.height);
            }
            setRotation(poll.rotation);
        }
    }

    @Override
    public void onRecordStop() {
        // These uploader forwards have no null check, so setUploader must be called before
        // recording events arrive.
        uploader.onRecordStop();
    }

    @Override
    public void onData(byte[] bytes) {
        uploader.onData(bytes);
    }

    @Override
    public void onError(Throwable t) {
        uploader.onError(t);
    }

    @Override
    public void onRecordFailed(Exception e) {
        // Recorder failures reach the uploader through the same onError path as other errors.
        uploader.onError(e);
    }

    /**
     * 重置录制状态
     */
    public void resetRecording() throws Throwable {
        if (!config.isUseGlRecorder()) {
            if (legacyRecorder != null) {
                legacyRecorder.reset();
            }
        } else {
            if (recorder != null) {
                recorder.reset();
            }
        }

    }

    /**
     * Besides pausing the recorder's own detection, this clears the running flag when detection is
     * enabled, so enableRunning is needed before frames are processed again.
     */
    public void pauseDetection() {
        if (!config.isUseGlRecorder()) {
            if (legacyRecorder != null) {
                legacyRecorder.pauseDetection();
            }
        } else {
            if (recorder != null) {
                recorder.pauseDetection();
            }
        }
        if (config.isDetectEnabled()) {
            disableRunning();
        }

    }


    /**
     * 释放相关的资源
     */
    public void releaseAll() {
        // Releases the active recorder before destroy() tears down the rest, because destroy()
        // nulls the config that selects the recorder.
        if (!config.isUseGlRecorder()) {
            if (legacyRecorder != null) {
                legacyRecorder.release();
            }
        } else {
            if (recorder != null) {
                recorder.release();
            }
        }

        if (config != null && config.isDetectEnabled()) {
            disableRunning();
        }
        destroy();
    }

    /**
     * 界面退出的相关的逻辑设置
     */
    public void destroy() {
        // Temporary packaging files are removed before the recorders are destroyed. After config
        // becomes null, the frame callbacks skip detection, onResult returns early, and
        // setPreviewTags does nothing.
        deleteTempDir(context);
        if (legacyRecorder != null) {
            legacyRecorder.destroy();
        }
        if (recorder != null) {
            recorder.destroy();
        }
        config = null;
        context = null;
        savedFiles.clear();
        pendingFrames.clear();
    }

    /**
     * 删除打包的临时文件
     */
    private void deleteTempDir(Context context) {
        // The temporary root comes from DeviceUtil for this context and is deleted only if it
        // exists.
        File dir = DeviceUtil.getTempRoot(context);
        if (dir != null && dir.exists()) {
            ConfigStore.deleteFile(dir);
        }
    }

    /**
     * 前面检测图片的结果回调
     */
    @Override
    public void onDetectResult(byte[] data, DetectResultBean results) {
        // Receives both processor results and the null-result frames from the skip-detect path,
        // and assumes a DetectListener has already been set.
        detectListener.onDetectResult(data, results);
    }

    public void setPreviewTags(String[] tags) {
        // Guarded because destroy() nulls config, making this a no-op afterwards.
        if(config != null) {
            config.setPreviewTags(tags);
        }
    }
}
