/*
 * Builds paths for video files under a video subfolder of the app's external files directory.
 * createVideoFile makes sure the folder exists and names the file from the current millisecond
 * time plus the given extension. It returns null when the context or directory is missing, or the
 * directory isn't writable. getVideoDir returns the folder without creating it.
 */
package com.ralterix.dfbasesdk.video;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * des: 视频文件帮助类
 */

public class VideoFileHelper {

    private final static String VIDEO_DIR = "video";

    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);

    /**
     * @param ext 视频文件后缀名
     * @return 新的视频文件，目录不可写时为null
     */
    public static final File createVideoFile(Context context, String ext) {
        if (context == null) {
            return null;
        }

        File videoDir = context.getExternalFilesDir(VIDEO_DIR);
        if (videoDir == null) {
            return null;
        }
        // The mkdirs result is not checked; the canWrite test below decides whether a file is
        // returned.
        videoDir.mkdirs();
        File videoFile = null;
        if (videoDir.canWrite()) {
            // ext is appended as given, so it needs its dot: ".mp4" gives a name like
            // <millis>.mp4.
            videoFile = new File(videoDir, System.currentTimeMillis() + ext);
        }

        return videoFile;
    }

    /**
     * @return 视频目录
     */
    public static File getVideoDir(Context context) {
        if (context != null) {
            return context.getExternalFilesDir(VIDEO_DIR);
        }

        return null;
    }

    private static final String generateTimestamp() {
        final GregorianCalendar now = new GregorianCalendar();
        return TIME_FORMAT.format(now.getTime());
    }

}
