/*
 * Plays audio through Android's MediaPlayer from a raw resource, from a file path, or from a byte
 * array that is first written to a private file and then played by path. Each play call puts a new
 * player in the shared mediaPlayer field. The public methods lock the AudioPlayer instance, and
 * the completion callback takes the same lock before it releases the finished player and clears
 * the field. Play errors, stop() and the end of playback are all reported to the Listener as
 * onError(-1).
 */
package com.didi.sdk.foundation.tts.engine;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.didi.sdk.foundation.tts.TtsLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioPlayer {
    private static final String TAG = "DDMediaPlayer";
    /**
     * The current player. It is null before the first play call, after stop(), after this same
     * player completes, and when MediaPlayer.create fails.
     */
    private MediaPlayer mediaPlayer;
    /**
     * May be null; each notification checks it first.
     */
    private Listener listener;

    public AudioPlayer(Listener listener) {
        this.listener = listener;
    }

    /**
     * MediaPlayer.create returns an already prepared player, so start() can follow directly. If
     * create returns null, nothing plays and the listener is not notified.
     */
    public synchronized void playRaw(Context context, int resource) {
        try {
            mediaPlayer = MediaPlayer.create(context, resource);
            if (mediaPlayer != null) {
                synchronized (mediaPlayer) {
                    // The listener is attached before start() so that the end of playback releases
                    // this player and clears the field.
                    mediaPlayer.setOnCompletionListener(completionListener);
                    try {
                        mediaPlayer.start();
                        TtsLog.logDebug("TaskPool AudioPlayer------play raw");
                    } catch (IllegalStateException e) {
                        TtsLog.logError("", e);
                        if (listener != null) {
                            listener.onError(-1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // This outer catch handles exceptions thrown by create itself, such as a bad resource
            // id.
            TtsLog.logError("", e);
            if (listener != null) {
                listener.onError(-1);
            }
        }
    }


    public synchronized void playPath(Context context, String path) {
        // A null or empty path reports onError(-1) and returns before any player is created.
        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onError(-1);
            }
            return;
        }

        mediaPlayer = new MediaPlayer();
        synchronized (mediaPlayer) {
            mediaPlayer.setOnCompletionListener(completionListener);
            // The data source is set through a file descriptor of the opened file
            FileInputStream fis = null;
            try {
                File fab = new File(path);
                fis = new FileInputStream(fab);
                FileDescriptor fd = fis.getFD();
                mediaPlayer.setDataSource(fd);
                // prepare() runs synchronously, and the descriptor may be closed once
                // setDataSource returns, so the finally block can close the stream here.
                mediaPlayer.prepare();
                TtsLog.logDebug("TaskPool AudioPlayer------play  path" + path.toString());
            } catch (Exception e) {
                TtsLog.logError(TAG, e);
                if (listener != null) {
                    listener.onError(-1);
                }
                // On failure it returns before start(), so nothing plays.
                return;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        // start() runs after the setup block, and the field is checked for null again before use.
        try {
            if (mediaPlayer != null) {
                synchronized (mediaPlayer) {
                    mediaPlayer.start();
                }
            }
        } catch (IllegalStateException e) {
            TtsLog.logError(TAG, e);
            if (listener != null) {
                listener.onError(-1);
            }
        }
    }

    /**
     * play  sound Bytes
     */
    public synchronized void playBytes(Context context, byte[] sound) {
        try {
            // Null or empty bytes, or a null context, go to playPath with an empty path, so the
            // listener gets the same onError(-1) as for a missing path.
            if (null == sound || sound.length <= 0 || context == null) {
                playPath(context, "");
                return;
            }
            // Every call reuses the one file name, so each clip overwrites the previous one.
            // Deleting the file first drops any stale content.
            String filename = "temp";
            context.deleteFile(filename);
            FileOutputStream output = context.openFileOutput(filename, Context.MODE_PRIVATE);
            output.write(sound);
            output.flush();
            // The stream is closed before playing, so every byte is on disk when playPath opens
            // the file.
            output.close();
            // Resolves the same app-private file that openFileOutput wrote to.
            String path = context.getFileStreamPath(filename).getAbsolutePath();
            playPath(context, path);
        } catch (IOException e) {
            TtsLog.logError(TAG, e);
            if (listener != null) {
                listener.onError(-1);
            }
        }

    }

    /** Whether a clip is loaded: none once it has ended, or when none could be opened. */
    public synchronized boolean hasClip() {
        return mediaPlayer != null;
    }

    /**
     * stop mediaplayer
     */
    public synchronized void stop() {
        // Both the listener notification and release() sit in finally, so they run even when
        // stop() throws on a player in the wrong state.
        if (mediaPlayer != null) {
            synchronized (mediaPlayer) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    TtsLog.logError(TAG, e);
                } finally {
                    if (listener != null) {
                        listener.onError(-1);
                        TtsLog.logDebug("TaskPool AudioPlayer：stop complete");
                    }
                    mediaPlayer.release();
                    // Clearing the field makes hasClip() return false and turns a later stop()
                    // into a no-op.
                    mediaPlayer = null;
                }
            }
        }
    }

    /**
     * Runs when playback ends. It locks the AudioPlayer, the same monitor the synchronized methods
     * use, so the field cannot be swapped between the check and the release.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            TtsLog.logDebug("TaskPool AudioPlayer-1");
            synchronized (AudioPlayer.this) {
                // Only the current player clears the field. A finished player that a newer play
                // call has already replaced is only released.
                if (mediaPlayer != null && mp != null && mediaPlayer == mp) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } else if (mp != null) {
                    mp.release();
                }
            }
            // The listener is notified after the lock is released.
            if (listener != null) {
                TtsLog.logDebug("TaskPool AudioPlayer-2");
                listener.onError(-1);
            }
        }
    };


    /**
     * Callbacks from the player; every call made in this class passes -1 as nCode.
     */
    public interface Listener {

        void onError(int nCode);

        void onComplete(int nCode);
    }

}
