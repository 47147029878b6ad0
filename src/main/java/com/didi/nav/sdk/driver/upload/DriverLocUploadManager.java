/*
 * Singleton that reports the driver's status at a fixed interval while running. An UploadLoop
 * thread fires tickTask on each tick, which posts to the main thread; there doUpload reads a
 * DriverStatus from the provider and sends it either over the long connection, when the toggle
 * allows and the sender is connected, or through ReportStatusUtil on a single-thread executor.
 * Ticks are skipped while no provider is set or the status is null. stop tears down the loop and
 * executor, and a later start rebuilds both.
 */
package com.didi.nav.sdk.driver.upload;

import android.os.Handler;
import android.os.Looper;

import com.didi.map.sdk.proto.driver.DriverStatus;
import com.didi.map.sdk.proto.driver.PersistentConnMsg;
import com.didi.nav.sdk.common.utils.NavLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.ByteString;

public class DriverLocUploadManager implements DriverLocUploader {
    private static final String TAG = DriverLocUploadManager.class.getSimpleName();
    private UploadLoop uploadLoop;
    private ExecutorService executor;
    /**
     * Volatile because the loop thread reads it in tickTask while start and stop write it.
     */
    private volatile boolean running = false;
    private DriverStatusProvider statusProvider;
    private LongConnectionSender longConnection;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // Checking running here means ticks after stop post nothing, though a runnable already
            // queued still runs.
            if (running && mainHandler != null) {
                // 上传时主线程发起
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (statusProvider == null) {
                            NavLog.log(TAG, "UploadDriverLocManager - mParamGetter is null");
                            return;
                        }
                        // Caught so a failing upload cannot crash the main thread.
                        try {
                            doUpload();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    private DriverLocUploadManager() {
        // The loop is built but not started, so no thread runs until start.
        init();
    }

    public static DriverLocUploadManager getInstance() {
        return DriverLocUploadManagerHolder.INSTANCE;
    }

    private void init() {
        if (null == uploadLoop) {
            uploadLoop = new UploadLoop(tickTask);
            uploadLoop.reset();
        }
        if (executor == null) executor = Executors.newSingleThreadExecutor();
    }

    private void doUpload() {
        if (statusProvider == null) {
            NavLog.log(TAG, "UploadDriverLocManager - doUpload - mParamGetter is null");
            return;
        }
        DriverStatus status = statusProvider.getDriverStatus();
        if (status == null) {
            NavLog.log(TAG, "UploadDriverLocManager - doUpload - uploadParam is null");
            return;
        }
        // Long connection is used only when the toggle is on and a connected sender is set;
        // otherwise the status goes over HTTP.
        if (com.didi.nav.sdk.driver.utils.DriverToggles.isLongConnReportEnabled() && longConnection != null && longConnection.isConnected()) {
            PersistentConnMsg.Builder persistentConnMsgBuilder = new PersistentConnMsg.Builder();
            persistentConnMsgBuilder.type = PersistentConnMsg.Type.ReportDrvStatus;
            persistentConnMsgBuilder.msg = ByteString.of(status.toByteArray(), 0, status.toByteArray().length);
            PersistentConnMsg persistentConnMsg = persistentConnMsgBuilder.build();
            ConnMessage connMessage = new ConnMessage();
            // The envelope carries fixed type code 31 with the encoded PersistentConnMsg as
            // payload.
            connMessage.type = 31;
            connMessage.data = persistentConnMsg.toByteArray();
            longConnection.send(connMessage);
            NavLog.log(TAG, "UploadDriverLocManager - doUpload - use Long Connection ");
        } else if (executor != null) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the executor thread; a failure is traced under "reportstatus"
                        // with code 2.
                        com.didi.nav.sdk.driver.utils.ReportStatusUtil.report(com.didi.nav.sdk.NavSdk.getInstance().getContext(), status.toByteArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.didi.nav.sdk.driver.utils.TraceUtil.traceFailure("reportstatus", 2);
                    }
                }

            });
        }
    }

    @Override
    public void setStatusProvider(DriverStatusProvider statusProvider) {
        this.statusProvider = statusProvider;
    }

    @Override
    public void setConnection(LongConnectionSender connection) {
        this.longConnection = connection;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        boolean toggle = com.didi.nav.sdk.driver.utils.DriverToggles.isStatusUploadEnabled();
        // With the toggle off, running stays false and no thread starts.
        if (!toggle) {
            NavLog.log(TAG, "UploadDriverLocManager - start - apollo toggle closed!");
            return;
        }
        // stop nulls uploadLoop, so a restart after stop builds a fresh loop here.
        if (null == uploadLoop) {
            uploadLoop = new UploadLoop(tickTask);
            uploadLoop.reset();
        }
        // stop shuts down and nulls the executor, so a restart needs a new one.
        if (executor == null || executor.isShutdown()) executor = Executors.newSingleThreadExecutor();
        running = true;
        uploadLoop.start();
        NavLog.log(TAG, "UploadDriverLocManager - start - mUploadService is running...");
    }

    @Override
    public void stop() {
        // The loop is stopped only while running; a loop from init that never started is just
        // dropped below.
        if (uploadLoop != null && running)
            uploadLoop.stop();
        if (executor != null) executor.shutdownNow();
        uploadLoop = null;
        executor = null;
        running = false;
        NavLog.log(TAG, "UploadDriverLocManager - stop - shutdown mUploadService");
    }

    /**
     * Class initialization guarantees one instance, created on the first getInstance call.
     */
    private static final class DriverLocUploadManagerHolder {
        static DriverLocUploadManager INSTANCE = new DriverLocUploadManager();
    }
}
