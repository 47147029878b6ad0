/*
 * Turns raw frames pushed in by a caller into an H.264 MP4 file. start() builds a new AVC encoder
 * and MPEG-4 muxer using the scaled dimensions from the constructor, starts the codec and reports
 * state "0". Each encodeFrame() call then queues one frame, timestamped against start(), and moves
 * any encoded output that is ready into the muxer. The muxer itself only starts once the encoder
 * announces its output format. stop() stops and releases both, reports "1" and fires the
 * StopCallback. The recording flag turns repeated start or stop calls into no-ops.
 */
package com.didi.safety.onesdk.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.didi.safety.onesdk.CameraConfig;
import com.didi.safety.onesdk.callback.Reporter;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * <p>Encodes and records video file from pushed frame images</p>
 */
public class VideoRecorder {

    private static final int FORMAT_MPEG4 = MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4;
    private MediaCodec codec;
    private MediaMuxer muxer;
    /**
     * -1 means no muxer track exists yet, so drainEncoder writes nothing until it is set.
     */
    private int trackIndex = -1;

    // Settings for tuning.
    float bitrateFactor = 0.07f;

    int frameRate = 25;

    private MediaFormat format;
    private long startTimeNanos;
    int width;
    int height;
    private String outputPath;

    /**
     * Set at the beginning of start() and cleared at the end of stop().
     */
    public boolean recording;
    private StopCallback stopListener;
    private CameraConfig cameraConfig;
    private Reporter reporter;

    private Size size;


    public VideoRecorder(String outputPath, Size size, StopCallback stopListener, CameraConfig cameraConfig, Reporter reporter) {
        this.outputPath = outputPath;
        this.reporter = reporter;
        this.stopListener = stopListener;
        this.cameraConfig = cameraConfig;

        // Halving with integer division forces each side to be even, which YUV 4:2:0 needs because
        // chroma covers 2x2 pixel blocks; for example, 481 at scale 1 becomes 480.
        this.height = Math.round(size.height * this.cameraConfig.getScale()) / 2 * 2;
        this.width = Math.round(size.width * cameraConfig.getScale()) / 2 * 2;
    }

    private int calcBitRate() {
        // For example, 640x480 gives 0.07 * 25 * 307200 = 537600 bits per second.
        return (int) (bitrateFactor * frameRate * this.height * this.width);
    }

    private void setupEncoder(Size size) {
        this.size = size;
        this.format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_BIT_RATE, this.calcBitRate());
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
        try {
            codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds one raw frame to the encoder and drains the encoded output.
     */
    public void encodeFrame(byte[] data) {
        if (codec == null) return;
        try {
            // A timeout of 0 makes this non-blocking: if no input buffer is free, the frame is
            // dropped, but output is still drained below.
            int inputBufferIndex = codec.dequeueInputBuffer(0);
            if (inputBufferIndex >= 0) {
                // fill inputBuffer with valid data
                ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferIndex);
                inputBuffer.clear();
                // The frame must be YUV420 semi-planar at width x height and fit the buffer; an
                // overflow is caught below and only printed.
                inputBuffer.put(data);
                long endTimeNanos = System.nanoTime();
                // Presentation time is in microseconds since start(); for example, 40 ms after
                // start gives 40000000 ns / 1000 = 40000.
                codec.queueInputBuffer(inputBufferIndex, 0, data.length, (endTimeNanos - startTimeNanos) / 1000, 0);
            }
            drainEncoder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drainEncoder() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Non-blocking poll: output that is not ready yet is picked up by a later encodeFrame
        // call.
        int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
        if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // The muxer track can only be built from the format the encoder reports before its
            // first encoded buffer.
            this.trackIndex = muxer.addTrack(codec.getOutputFormat());
            // 添加完轨道后才能start
            if (this.trackIndex != -1) {
                muxer.start();
            }
        }
        while (outputBufferIndex >= 0) {
            ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferIndex);
            // Buffers dequeued before the track exists are released without being written.
            if (trackIndex != -1) {
                // write encoded data to muxer
                muxer.writeSampleData(trackIndex, outputBuffer, bufferInfo);
            }
            codec.releaseOutputBuffer(outputBufferIndex, false);
            outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            // End of stream
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                break;
            }
        }
    }

    public void stop() {
        if (!recording) return;
        try {
            if (codec != null) {
                codec.stop();
                codec.release();
            }
            if (muxer != null) {
                muxer.stop();
                muxer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Still runs if releasing failed, because the exceptions above are caught.
        reporter.reportState("Camera2", "1");
        stopListener.onFinished();
        recording = false;
    }

    public void start() {
        if (recording) return;
        recording = true;
        prepare();
        // Reset for the new muxer, so nothing is written until the encoder reports its format
        // again.
        trackIndex = -1;
        startTimeNanos = System.nanoTime();
        // Must follow prepare(), which creates and configures the codec started here.
        codec.start();
        reporter.reportState("Camera2", "0");
    }


    private void prepare() {
        setupEncoder(size);
        setupMuxer(outputPath);
    }

    private void setupMuxer(String outputPath) {
        this.outputPath = outputPath;
        try {
            muxer = new MediaMuxer(outputPath, FORMAT_MPEG4);
            // A front camera with rotation 1 gets a hint of 0 degrees; every other case is tagged
            // 90 degrees.
            if (cameraConfig.isFrontFacing()) {
                if (cameraConfig.getRotation() == 1) {
                    muxer.setOrientationHint(0);
                } else {
                    muxer.setOrientationHint(90);
                }
            } else {
                muxer.setOrientationHint(90);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface StopCallback {
        void onFinished();
    }

    public static class Size {
        int width;
        int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
