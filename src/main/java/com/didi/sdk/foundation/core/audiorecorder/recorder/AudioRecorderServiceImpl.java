/*
 * Supplies the recorder library's AudioCallback with settings and services by reading them from
 * the shared AudioRecordBizHolder singleton at each call. Most getters forward straight to the
 * holder or its record config, while a few return fixed scene values. The timezone offset, logger
 * and uploader are computed or created once on first use and kept in static fields shared by every
 * instance. The logger and uploader are thin adapters that pass calls on to the holder's logger
 * and upload service.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

import android.content.Context;

import com.didi.sdk.audiorecorder.AudioCallback;
import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didi.sdk.audiorecorder.net.AudioUploader;
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig;
import com.didi.sdk.tools.utils.TimeZoneUtils;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * Declares this class as an AudioCallback implementation under the name kf_hh_mixing, the value of
 * SCENE_NAME.
 */
@ProcedureDeclaration(value = AudioCallback.class, name = AudioRecorderServiceImpl.SCENE_NAME)
public class AudioRecorderServiceImpl implements AudioCallback {
    public static final String SCENE_NAME = "kf_hh_mixing";
    private static final int SCENE_VERSION = 1;//场景版本号
    private static final int DEFAULT_VALUE = 0;

    private static AudioUploader uploader;
    /**
     * -1 marks an offset not yet computed; any other value is returned as is.
     */
    private static int cachedTimezoneOffset = -1;
    private static AudioCallback.Logger logger;

    @Override
    public boolean isEnabled() {
        return AudioRecordBizHolder.INSTANCE.isRecordEnabled();
    }

    @Override
    public Context getAppContext() {
        return AudioRecordBizHolder.INSTANCE.getAppContext();
    }

    @Override
    public String getRecordDir() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getRecordBaseDir().getAbsolutePath();
    }

    @Override
    public int getSampleRate() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getSampleRate();
    }

    @Override
    public int getBufferSize() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getBufferSize();
    }

    @Override
    public long getElapsedMillis() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getElapsedMillis();
    }

    @Override
    public String getFileSuffix() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getFileSuffix();
    }

    @Override
    public int getTimezoneOffsetMinutes() {
        // Checked again inside the class lock so that only one thread computes the value. The
        // offset string from TimeZoneUtils is parsed first; if it is not an integer, Calendar's
        // ZONE_OFFSET in milliseconds is turned into minutes, e.g. 28800000 / 1000 / 60 = 480.
        // ZONE_OFFSET excludes any daylight saving shift.
        if (cachedTimezoneOffset == -1) {
            synchronized (AudioRecorderServiceImpl.class) {
                if (cachedTimezoneOffset == -1) {
                    try {
                        cachedTimezoneOffset = Integer.parseInt(TimeZoneUtils.getTimezoneOffsetString());
                    } catch (NumberFormatException ignore) {
                        cachedTimezoneOffset =Calendar.getInstance().get(Calendar.ZONE_OFFSET) / 1000 /60;
                    }
                }
            }
        }
        return cachedTimezoneOffset;
    }

    @Override
    public String getLatestRecordOrderId() {
        return AudioRecordBizHolder.INSTANCE.getLatestRecordOrderId();
    }

    @Override
    public String getCachePrefix() {
        return AudioRecordBizHolder.INSTANCE.getCachePrefix();
    }

    @Override
    public String getServerUrl() {
        return AudioRecordBizHolder.INSTANCE.getUserId();
    }

    @Override
    public String getAppName() {
        return AudioRecordBizHolder.INSTANCE.getUserPhone();
    }

    @Override
    public String getRecordBasePath() {
        return AudioRecordBizHolder.INSTANCE.resolveRecordFlags();
    }

    /**
     * scene_flag：场景关闭时为 0，否则为 1
     */
    @Override
    public String getSceneJson() {
        // JSONObject.put may throw; the error is swallowed, so the result is then the empty object
        // {}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scene_flag", AudioRecordBizHolder.INSTANCE.isSceneDisabled() ? 0 : 1);
        } catch (Exception ignore) {
        }
        return jsonObject.toString();
    }

    @Override
    public String getEncoderName() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getEncoderName();
    }

    @Override
    public AudioCallback.Logger getLogger() {
        // One LogDelegate is created lazily under the class lock and shared; since it looks up the
        // holder's logger on each call, a logger replaced in the holder later is still reached.
        if (logger == null) {
            synchronized (AudioRecorderServiceImpl.class) {
                if (logger == null) {
                    logger = new LogDelegate();
                }
            }
        }
        return logger;
    }

    /**
     * The trip scene name and the trip, background and extra-info answers below are fixed and do
     * not consult the holder.
     */
    @Override
    public String getTripSceneName() {
        return "record_in_trip";
    }

    @Override
    public boolean isTripRecordEnabled() {
        return true;
    }

    @Override
    public boolean isBackgroundRecordEnabled() {
        return false;
    }

    @Override
    public int getSceneVersion() {
        return SCENE_VERSION;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public AudioUploader getUploader() {
        // Created once under the class lock like the logger; the same UploaderImpl serves all
        // callers.
        if (uploader == null) {
            synchronized (AudioRecorderServiceImpl.class) {
                if (uploader == null) {
                    uploader = new UploaderImpl<>();
                }
            }
        }
        return uploader;
    }

    private static class LogDelegate implements Logger {
        @Override
        public void log(String message) {
            AudioRecordBizHolder.INSTANCE.getLogger().log(message);
        }

        @Override
        public void log(String message, Throwable e) {
            AudioRecordBizHolder.INSTANCE.getLogger().log(message, e);
        }
    }
    private static class UploaderImpl<T extends UploadResponse>
            implements AudioUploader{
        @Override
        public void upload(String url, Map<String, Object> params, final Callback callback) {
            // Adapts one callback to the other: on success the holder's response fields errno,
            // errmsg and retry are copied into a new library UploadResponse and passed to
            // onResult; on failure only onFailure is called, with no detail.
            AudioRecordBizHolder.INSTANCE.getUploadService().upload(url, params, new AudioRecordServiceConfig.AudioRecordBizManagers
                    .BizAudioUploader.UploadCallback() {
                @Override
                public void onSuccess(AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader
                                              .UploadResponse uploadResponse) {
                    UploadResponse response=new UploadResponse();
                    response.errno=uploadResponse.getErrno();
                    response.errmsg=uploadResponse.getErrmsg();
                    response.retry=uploadResponse.getRetry();
                    callback.onResult(response);
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            });

        }
    }
}
