/*
 * Runs a voice-activity detector over an input stream on a single background thread. initModel
 * loads the native model, resets state and starts a DetectTask, which reads 1024-byte chunks,
 * feeds them to the native detector, maps its integer state to a SpeechStatus and hands any
 * returned frame to the data callback. The stream, both callbacks and the stopped flag are shared
 * between the caller and the task, so they should be set before initModel. stop sets the flag that
 * ends the loop, and the task's finally block stops the native detector under the class lock.
 */
package com.weltetor.speechdetect.vaddetect;

import com.weltetor.didispeech.jni.DnnJni;
import com.weltetor.speechdetect.framework.utils.SpeechLogger;
import com.weltetor.speechdetect.framework.utils.StreamUtils;
import com.weltetor.speechdetect.vad.VadInputStream;
import com.weltetor.speechdetect.vaddetect.VadCallbacks.DataCallback;
import com.weltetor.speechdetect.vaddetect.VadCallbacks.ErrorCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class VadDetectorImpl {

    protected final String logTag = "DetectVadImpl--->";

    protected final int bufferSize = 1024;
    /**
     * One buffer is reused for every read and is only touched by the task thread.
     */
    protected final byte[] buffer = new byte[bufferSize];
    /**
     * 控制线程停止的标志位
     */
    protected volatile boolean stopped = true;
    /**
     * 数据回调
     */
    protected DataCallback dataCallback;
    /**
     * 出错回调
     */
    protected ErrorCallback errorCallback;
    /**
     * Status attached to the next delivered frame; it is put back to DEFAULT at the end of every
     * loop pass.
     */
    protected VadInputStream.SpeechStatus speechStatus = VadInputStream.SpeechStatus.DEFAULT;

    private InputStream inputStream;
    private DnnJni dnn;
    /**
     * 上一个状态
     */
    int lastState = Integer.MIN_VALUE;

    /**
     * 每次帧数据大小
     */
    private int frameSize;

    /**
     * 检测数据的线程池
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    /**
     * 当前有效的检测任务
     */
    private volatile DetectTask currentTask;

    public VadDetectorImpl() {
        dnn = new DnnJni();
    }

    /**
     * 设置流数据
     */
    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * 初始化
     */
    public void initModel(String assetsPath) {
        // The flag is checked again inside the lock so two concurrent calls cannot both start a
        // task.
        if (stopped) {
            synchronized (VadDetectorImpl.class) {
                if (stopped) {
                    //初始化
                    int isError = dnn.initModel(assetsPath);
                    // A nonzero result reports code 0 and returns with stopped still true, so no
                    // task is started.
                    if (isError != 0) {
                        SpeechLogger.logE("the vad  init==isError==");
                        errorCallback.onError(0, "vad init");
                        return;
                    }

                    // Output frame size for a 1024-byte input; it sizes the array fetched on each
                    // pass.
                    frameSize = dnn.getFrameSize(bufferSize);
                    reset();
                    stopped = false;
                    // Replacing currentTask makes any older task fail its currentTask == this
                    // check, so it exits without stopping the native detector.
                    currentTask = new DetectTask();
                    executor.execute(currentTask);

                }
            }
        }

    }

    /**
     * 停止检测
     */
    public void stop() {
        synchronized (VadDetectorImpl.class) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // stop does not wait for the task; the loop exits at its next check of stopped.
            stopped = true;
        }
    }

    /**
     * 重置
     */
    public void reset() {
        dnn.reset();
        // The sentinel lets the next state 0 map to READY.
        lastState = Integer.MIN_VALUE;
        speechStatus = VadInputStream.SpeechStatus.DEFAULT;
    }

    /**
     * 设置语音数据回调
     */
    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * 设置错误回调
     */
    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    class DetectTask implements Runnable {


        @Override
        public void run() {
            try {
                while (!stopped && currentTask == this && inputStream != null) {
                    //读取数据
                    int readCount;

                    readCount = StreamUtils.read(inputStream, buffer, 0, buffer.length);
                    // A short read means the stream ended: 300 bytes gives END now and stops the
                    // loop after this pass.
                    boolean streamEnded = readCount < buffer.length;
                    //尾部读取不完
                    if (readCount < buffer.length) {
                        speechStatus= VadInputStream.SpeechStatus.END;
                    }

                    //将数据送入dnn中
                    int sendResult = dnn.sendData(buffer, readCount);
                    if (sendResult != 0) {
                        SpeechLogger.logE("the send data is error==" + sendResult);
                        // A send failure is reported with code 11, but the pass continues.
                        errorCallback.onError(11, "data send");
                    }

                    //获取当前状态
                    int state = dnn.getState();
                    // First state 0 gives READY; a move from 0 or the sentinel to 1 or 2 gives
                    // BEGIN; 6 gives END; 3 resets and rereads without fetching data.
                    if (lastState == Integer.MIN_VALUE && state == 0) {
                        //开始录音状态返回
                        speechStatus = VadInputStream.SpeechStatus.READY;
                    } else if ((lastState == 0 || lastState == Integer.MIN_VALUE) && (1 == state || 2 == state)) {
                        speechStatus = VadInputStream.SpeechStatus.BEGIN;
                    } else if (6 == state) {
                        speechStatus = VadInputStream.SpeechStatus.END;
                    } else if (state == 3) {  //vad的强切
                        reset();
                        continue;
                    }
                    lastState = state;

                    //从dnn中获取数据
                    byte[] frame = new byte[frameSize];
                    int outLength = dnn.getData(frame, frameSize);

                    // A frame is delivered when data came back, or when the status is END even
                    // with no data.
                    if (outLength > 0 || speechStatus == VadInputStream.SpeechStatus.END) {
                        //状态为END，没有数据返回时，将结尾部置为10
                        if (outLength == 0 && speechStatus == VadInputStream.SpeechStatus.END) {
                            // The END signal is still delivered, carried by 10 bytes of the newly
                            // allocated frame.
                            outLength = 10;
                        }

                        //数据拷贝
                        byte[] temp = new byte[outLength];
                        System.arraycopy(frame, 0, temp, 0, outLength);

                        dataCallback.onData(temp, temp.length, speechStatus);


                    } else if (outLength < 0) {
                        // A negative length stops the loop only for the current task, then reports
                        // code 22.
                        if (currentTask == this) {
                            stopped = true;
                        }
                        errorCallback.onError(22, "data get ");
                    }

                    //本轮结束置为默认
                    speechStatus = VadInputStream.SpeechStatus.DEFAULT;
                    if (streamEnded && currentTask == this) {
                        stopped = true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } finally {
                SpeechLogger.logV(logTag + "the  vad detect == is stop");
                //停止
                synchronized (VadDetectorImpl.class) {
                    // Only the current task stops the native detector, so a replaced task cannot
                    // stop one started later.
                    if (currentTask == this) {
                        dnn.stop();
                    }
                }
            }
        }
    }
}
