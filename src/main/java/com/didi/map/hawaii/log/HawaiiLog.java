/*
 * Sends diagnostic messages either to a shared logger or to daily text files on external storage,
 * depending on which app package the process belongs to. init records the application context and
 * package name, then starts one background HandlerThread whose Handler is kept in handlerRef.
 * logDriver and logPassenger post their file writes to that handler, so disk I/O runs on the
 * worker thread and not on the caller's. The file writes need a non-empty tag from setFileTag.
 * After stop, file writes are dropped until init runs again.
 */
package com.didi.map.hawaii.log;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.security.safecollector.SafeCollector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

public class HawaiiLog {
    /**
     * The worker's Handler; null means the worker was never started or has been stopped, and both
     * file-writing methods then drop their message.
     */
    private static AtomicReference<Handler> handlerRef = new AtomicReference<>();
    private static AtomicReference<HandlerThread> threadRef = new AtomicReference<>();
    /**
     * Starts empty, so every package comparison below fails and nothing is logged until init sets
     * it.
     */
    private static String processName = "";
    private static Context appContext;

    private static final String PASSENGER_PACKAGE = "com.sdu.didi.psnger";
    private static final String DRIVER_PACKAGE = "com.sdu.didi.gsui";

    private static final String FILE_PREFIX = "_sctx_hwi_";
    private static final String PASSENGER_PREFIX = "_sctx_hwi_passenger_";

    /**
     * 日志标识
     */
    private static String fileTag = "";
    private static final String TAG = "Hawaii";
    /**
     * 日志接口
     */
    private static final Logger logger = LoggerFactory.getLogger(
            TAG);

    /**
     * 停止写日志
     */
    public static void stop() {
        // Both references are cleared first so new log calls stop queuing work. The shutdown is
        // posted to the worker because Looper.myLooper() returns the worker's looper only when run
        // on that thread. Writes queued ahead of this runnable still run before it.
        final Handler handler = handlerRef.get();
        if (handler != null) {

            // 清空
            handlerRef.set(null);
            threadRef.set(null);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 先清除消息，再退出当前线程的looper
                    handler.removeCallbacksAndMessages(null);

                    Looper.myLooper().quit();

                }
            });

        }
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        if(context == null){
            return;
        }
        appContext = context.getApplicationContext();
        processName = SafeCollector.getPackageName(context.getApplicationContext());

        if (handlerRef == null) {
            handlerRef = new AtomicReference<Handler>();
        }

        if (threadRef == null) {
            threadRef = new AtomicReference<HandlerThread>();
        }

        // A second init while the worker exists only logs a note and keeps the running thread.
        if (handlerRef.get() != null && threadRef.get() != null) {
            logToLogger("DataWorkThread has started already");
            return;
        }

        threadRef.set(new HandlerThread("DataWorkThread"));
        final HandlerThread thread = threadRef.get();
        if (thread != null && !thread.isAlive()) {
            thread.start();
        }
        // getLooper on a started HandlerThread waits until its looper is ready, so this Handler is
        // bound to the new worker.
        handlerRef.set(new Handler(threadRef.get().getLooper()));
        logToLogger("init  DataWorkThread");

    }

    public static void setFileTag(String tag) {
        fileTag = tag;
    }

    /**
     * 写司机端日志
     */
    public static void logDriver(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // In the passenger process the message goes to the shared logger, and the next check then
        // returns, so only the driver process writes a file.
        if (processName.equals(PASSENGER_PACKAGE)) {
            logToLogger(message);
        }
        if (!processName.equals(DRIVER_PACKAGE)) {
            return;
        }

        Handler handler = handlerRef.get();
        if (null != handler) {
            // Captured on the caller's thread, so each line records the thread that logged it, not
            // the worker's id.
            final long threadId = Thread.currentThread().getId();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The tag is read when the write runs, not when it is posted, so a
                        // setFileTag call in between changes the file name.
                        if (TextUtils.isEmpty(fileTag) || TextUtils.isEmpty(message)) {
                            return;
                        }
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            return;
                        }
                        String logDir = Environment.getExternalStorageDirectory().toString() + File.separator + ".WL/";
                        File dir = new File(logDir);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // Example: with tag "nav", caller thread id 12 and a message "msg", this
                        // appends "08:15:30-12 msg" to .WL/nav_sctx_hwi_<yyyyMMdd>.txt under
                        // external storage.
                        String logFile = logDir + fileTag + FILE_PREFIX + formatDate(System.currentTimeMillis()) + ".txt";
                        String str = formatTime(System.currentTimeMillis()) + "-" + threadId + " ";
                        FileOutputStream fos = null;
                        try {
                            // Append mode keeps earlier lines in the same day's file; a new date
                            // starts a new file.
                            fos = new FileOutputStream(new File(logFile), true);
                            OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
                            osw.write(str + message);
                            osw.write("\n");
                            osw.flush();
                            osw.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            // close can throw here too; the outer catch swallows that and any
                            // other failure, so a failed write never reaches the caller or ends
                            // the worker.
                            if (fos != null) {
                                fos.close();
                            }
                        }
                    } catch (Throwable t) {

                    }
                }
            });
        }
    }

    /**
     * 写乘客端日志
     */
    public static void logPassenger(String message) {

        // Unlike logDriver there is no empty check up front; an empty message is dropped inside
        // the posted task instead.
        if (!processName.equals(PASSENGER_PACKAGE)) {
            return;
        }

        Handler handler = handlerRef.get();
        if (null != handler) {
            final long threadId = Thread.currentThread().getId();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (TextUtils.isEmpty(fileTag) || TextUtils.isEmpty(message)) {
                            return;
                        }

                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            return;
                        }
                        String logDir = Environment.getExternalStorageDirectory().toString() + File.separator + ".DDMPL/";
                        File dir = new File(logDir);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // The file name leaves out fileTag, for example
                        // .DDMPL/_sctx_hwi_passenger_<yyyyMMdd>.txt, yet the write above still
                        // returns early while fileTag is empty.
                        String logFile = logDir + PASSENGER_PREFIX + formatDate(System.currentTimeMillis()) + ".txt";
                        String str = formatTime(System.currentTimeMillis()) + "-" + threadId + " ";
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(new File(logFile), true);
                            OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
                            osw.write(str + message);
                            osw.write("\n");
                            osw.flush();
                            osw.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                fos.close();
                            }
                        }
                    } catch (Throwable t) {

                    }
                }
            });
        }
    }

    public static void logToLogger(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Outside the passenger process nothing is logged, including the status notes from init.
        if (!processName.equals(PASSENGER_PACKAGE)) {
            return;
        }

        logger.info("[%s]: %s", "HWI_P", message);
    }

    private static String formatTime(long timestamp) {
        // A new formatter is built on each call, using the default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(new Date(timestamp));
    }

    private static String formatDate(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(new Date(timestamp));
    }
}
