/*
 * Forwards PCM audio to a frame listener, routing it through the base detector's engine while
 * detection is on. Bytes received from an upload service connection are queued in a chunk buffer.
 * Each fed PCM call pulls one fixed-size frame from that queue and passes it to the engine along
 * with the live PCM. The service is created by connectToTtsServer and started and stopped by the
 * detection hooks, so it must exist before detection starts for it to run.
 */
package com.didi.sdk.audiorecorder.detection.detector;

import android.content.Context;

import com.didi.sdk.audiorecorder.helper.recorder.AudioPipeline;
import com.didi.sdk.audiorecorder.service.multiprocess.tts.UploadManager;
import com.didi.sdk.audiorecorder.service.multiprocess.tts.UploadService;
import com.didi.sdk.audiorecorder.utils.AppLog;
import com.didi.sdk.audiorecorder.utils.BufferPool;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AceDetectProxy extends AbstractDetector {

    private static final String LOG_TAG = "ACEDetectProxy -> ";

    private AudioPipeline.FrameSink frameListener;
    private UploadService uploadService;
    private final PcmBuffer buffer = new PcmBuffer();

    public AceDetectProxy(Context context) {
        super(context);
    }

    @Override
    public void feedPcm(byte[] buffer, int length) {
        // While detecting, only a non-empty engine result reaches the listener and the raw input
        // is dropped; if sendData throws, control falls through and the raw input is forwarded
        // instead.
        if (state == STATE_DETECTING) {
            byte[] vad = null;
            try {
                vad = engine.sendData(buffer, this.buffer.readFrame(), 2);
                if (vad != null && vad.length > 0 && frameListener != null) {
                    frameListener.onFrame(vad, vad.length);
                }
                return;
            } catch (Exception e) {
                AppLog.log(LOG_TAG + "onPcm8kFeed -> sendData failed.", e);
            }
        }
        if (frameListener != null) {
            frameListener.onFrame(buffer, length);
        }
    }

    public void connectToTtsServer(String serverIp) {
        AppLog.log(LOG_TAG, "connectToTtsServer: " + serverIp);
        if (uploadService == null) {
            // The first call only builds the service on port 6400 and connects later through
            // start() in onDetectStart, while later calls reconnect the existing service to the
            // new address.
            uploadService = new UploadService(serverIp, 6400);
            uploadService.setCallback(new UploadService.Callback() {
                @Override
                public void onData(byte[] data, int length) {
                    // Data arriving while detection is off is discarded rather than queued.
                    if (data != null && data.length > 0 && length > 0 && state == STATE_DETECTING) {
                        buffer.append(data, length);
                    }
                }
            });
        } else {
            uploadService.connect(serverIp);
        }
    }

    public void setListener(AudioPipeline.FrameSink listener) {
        this.frameListener = listener;
    }

    @Override
    protected void onDetectStart() {
        super.onDetectStart();
        if (uploadService != null) {
            AppLog.log(LOG_TAG, "onDetectStart, start to connect to tts server.");
            uploadService.start();
        }
    }

    @Override
    protected void onDetectStop() {
        super.onDetectStop();
        if (uploadService != null) {
            AppLog.log(LOG_TAG, "onDetectStop, start to disconnect from tts server.");
            uploadService.stop();
        }
    }

    public void clearBuffer() {
        buffer.clear();
    }

    public void registerCallback(UploadManager.Listener listener) {
        UploadManager.getInstance().addListener(listener);
    }

    private static class PcmBuffer {

        private List<byte[]> chunks;
        private int available;
        private int chunkOffset;
        private int chunkIndex;

        private PcmBuffer() {
            this.chunks = Collections.synchronizedList(new LinkedList<byte[]>());
        }

        private synchronized void append(byte[] data, int length) {
            // This stores a copy of the first length bytes of the caller's array.
            chunks.add(Arrays.copyOf(data, length));
            available += length;
        }

        /**
         * Builds one FRAME_SIZE frame from the queued chunks, keeping chunkIndex and chunkOffset
         * across calls; consumed chunks stay in the list until clear(). With two 400-byte chunks,
         * the first call copies 400 then 240 bytes (index 1, offset 240, 160 left), and the second
         * copies 160 and leaves the rest of the frame untouched.
         */
        synchronized byte[] readFrame() {
            // With no queued data or no pooled array, the shared EMPTY frame is returned.
            if (available <= 0) {
                return Detector.EMPTY;
            }
            final byte[] frame = BufferPool.obtain(Detector.FRAME_SIZE);
            if (frame == null) {
                return Detector.EMPTY;
            }

            int position = 0;
            while (available > 0 && position < Detector.FRAME_SIZE) {
                final byte[] chunk = chunks.get(chunkIndex);
                final int remaining = chunk.length - chunkOffset;
                final int needed = Detector.FRAME_SIZE - position;
                final int length = Math.min(remaining, needed);
                System.arraycopy(chunk, chunkOffset, frame, position, length);
                position += length;
                available -= length;
                if (length == remaining) {
                    // consumed current chunk
                    chunkOffset = 0;
                    chunkIndex++;
                } else {
                    chunkOffset += length;
                }
            }

            return frame;
        }

        private synchronized void clear() {
            AppLog.log(LOG_TAG, "clear");
            if (chunks != null) {
                chunks.clear();
            }
            // The cursors are reset together with the list so that chunkIndex never points past
            // the emptied list.
            this.chunkIndex = 0;
            this.chunkOffset = 0;
            this.available = 0;
        }
    }
}
