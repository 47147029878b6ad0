/*
 * Serves the TtsControlApi play and control calls by passing them to TtsHelper, mapping each
 * integer priority to a queue Priority and wrapping each caller's callback in an adapter. The
 * constructor initialises TtsHelper with the application context and subscribes to login changes,
 * so that logging out cancels all playback. Task events from TtsHelper arrive through this class's
 * TtsListener methods and are fanned out to every registered TtsDataListener through one adapter
 * per listener. This player registers itself as TtsHelper's task callback when a listener is
 * added, and clears that registration when a removal leaves the map empty. It also maps a city id
 * to a level from 0 to 4.
 */
package com.didi.sdk.foundation.tts;

import android.content.Context;
import android.media.AudioManager;

import com.didi.sdk.business.api.DriverInfoServiceProvider;
import com.didi.sdk.business.api.TtsBusinessApi;
import com.didi.sdk.business.api.TtsControlApi;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ProcedureDeclaration(value = TtsControlApi.class)
public class TtsPlayer implements TtsControlApi, TtsBusinessApi.PlayerApi, TtsListener,
        DriverInfoServiceProvider.LoginStateChangedListener {

    //listener
    private Map<TtsDataListener, TtsListenerAdapter> listeners = new ConcurrentHashMap<TtsDataListener, TtsListenerAdapter>();

    /**
     * TtsHelper is initialised here, before any play call can reach it, using the application
     * context.
     */
    public TtsPlayer() {
        TtsHelper.init(SpiDepsApi.getAppContext());
        SpiDepsApi.addLoginStateChangedListener(this);
    }

    @Override
    public int play(Object obj) {
        // Uses TtsHelper's own defaults for priority and callback, and returns TtsHelper's result
        // unchanged.
        return TtsHelper.play(obj);
    }

    @Override
    public int playWithPriority(Object obj, int priority) {
        return TtsHelper.play(obj, toPriority(priority));
    }

    @Override
    public int playWithCallback(Object obj, PlayCallback cb) {
        // Priority 1 maps to PUSH_MSG in toPriority; a null cb is accepted because the adapter
        // checks its delegate before every call.
        return TtsHelper.play(obj, toPriority(1), new
                TtsCallbackAdapter(cb));
    }

    @Override
    public int playWithPriorityAndCallback(Object obj, int priority,
                                           PlayCallback cb) {
        // Unknown priorities such as 7 fall through to INVALID in toPriority rather than failing.
        return TtsHelper.play(obj, toPriority(priority), new
                TtsCallbackAdapter(cb));
    }

    /**
     * 播放给定文本或音频，并设置音源，语种等参数
     *
     * @param obj             待语音化文本或者音频
     * @param priority        播放优先级
     * @param playCallback    播放回调
     * @param audioSourceType 播放语音场景
     * @param voiceLanguage   播放音频语种
     */
    @Override
    public int playWithOptions(Object obj, int priority, PlayCallback
            playCallback, String audioSourceType, String voiceLanguage) {
        // The scene goes in the fourth argument and the language in the sixth, while the fifth is
        // always passed as null.
        return TtsHelper.play(obj, toPriority(priority), new TtsCallbackAdapter
                (playCallback), audioSourceType, null, voiceLanguage);
    }

    /**
     * 播放给定文本或音频，并设置场景和语种
     *
     * @param obj             待语音化文本或者音频
     * @param priority        播放优先级
     * @param playCallback    回调函数
     * @param audioSourceType 播放场景
     * @param voiceLanguage   语种
     */
    @Override
    public int playWithOptionsPlain(Object obj, int priority, PlayCallback
            playCallback, String audioSourceType, String voiceLanguage) {
        // This makes the same TtsHelper call as playWithOptions, argument for argument, so the two
        // methods play identically.
        return TtsHelper.play(obj, toPriority(priority), new TtsCallbackAdapter
                (playCallback), audioSourceType, null, voiceLanguage);
    }

    @Override
    public int playWithOptionsAlt(Object obj, int priority, PlayCallback
            playCallback, String voiceLanguage, String region) {
        // No scene is given here, and TtsHelper.play takes no region: the language goes where
        // playWithOptions puts it.
        return TtsHelper.play(obj, toPriority(priority), new TtsCallbackAdapter
                (playCallback), null, null, voiceLanguage);
    }

    @Override
    public int playTts(byte[] data, int priority, TtsCallback callback, String msgId, String extInfo) {
        // Unlike the other play methods, this one uses a TtsEndAdapter, which reports finish or
        // error by the id captured at onStart. Here msgId and extInfo fill the fourth and sixth
        // slots, where the other methods put the scene and the language.
        return TtsHelper.play(data, toPriority(priority), new TtsEndAdapter(callback), msgId, null, extInfo);
    }

    @Override
    public void cancelTtsTask(int id) {
        TtsHelper.cancel(id);
    }

    @Override
    public void setVolume(int volume) {
        // Speech and audio clips play on the music stream (TextToSpeechSynthesizer's stream type).
        ((AudioManager) SpiDepsApi.getAppContext().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    @Override
    public void cancelAll() {
        // This is also reached from onLoginStateChanged when the user logs out.
        TtsHelper.cancelAll();
    }

    @Override
    public void release() {
        TtsHelper.release();
    }

    @Override
    public void addListener(TtsDataListener listener) {
        // A null listener is ignored. Adding the same listener again replaces its adapter, so it
        // is still notified once per event.
        if (null != listener) {
            listeners.put(listener, new TtsListenerAdapter(listener));
            if (listeners.entrySet().size() > 0) {
                // Each add re-registers this player with TtsHelper, so the TtsListener methods
                // below start receiving task events.
                TtsHelper.registerTaskCallback(this);
            }
        }
    }

    @Override
    public void removeListener(TtsDataListener listener) {
        if (null != listener) {
            listeners.remove(listener);
            if (listeners.entrySet().size() <= 0) {
                // Once the last listener is gone, the callback is cleared to null and events stop
                // arriving here until another add. Removing an unknown listener while the map is
                // empty also clears it.
                TtsHelper.registerTaskCallback(null);
            }
        }
    }

    @Override
    public void onData(int id, byte[] data, int size) {
        // Iteration over a ConcurrentHashMap is weakly consistent: it never throws
        // ConcurrentModificationException, but a listener added or removed on another thread
        // mid-loop may or may not get this event. Every listener receives the same data array.
        Iterator<Map.Entry<TtsDataListener, TtsListenerAdapter>> iter =
                listeners.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<TtsDataListener, TtsListenerAdapter> entry =
                    iter.next();
            TtsListenerAdapter adapter = entry.getValue();
            adapter.onData(id, data, size);
        }
    }

    @Override
    public void onStatus(int id) {
        // Delivery order across listeners follows the hash map's iteration order, not the order in
        // which listeners were registered; the same holds for every fan-out method here.
        Iterator<Map.Entry<TtsDataListener, TtsListenerAdapter>> iter =
                listeners.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<TtsDataListener, TtsListenerAdapter> entry =
                    iter.next();
            TtsListenerAdapter adapter = entry.getValue();
            adapter.onStatus(id);
        }
    }

    @Override
    public void onComplete(int id) {
        Iterator<Map.Entry<TtsDataListener, TtsListenerAdapter>> iter =
                listeners.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<TtsDataListener, TtsListenerAdapter> entry =
                    iter.next();
            TtsListenerAdapter adapter = entry.getValue();
            adapter.onComplete(id);
        }
    }

    @Override
    public void onCancel(int id) {
        Iterator<Map.Entry<TtsDataListener, TtsListenerAdapter>> iter =
                listeners.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<TtsDataListener, TtsListenerAdapter> entry =
                    iter.next();
            TtsListenerAdapter adapter = entry.getValue();
            adapter.onCancel(id);
        }
    }

    @Override
    public void onProgress(int id) {
        Iterator<Map.Entry<TtsDataListener, TtsListenerAdapter>> iter =
                listeners.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<TtsDataListener, TtsListenerAdapter> entry =
                    iter.next();
            TtsListenerAdapter adapter = entry.getValue();
            adapter.onProgress(id);
        }
    }

    @Override
    public void onError(int id) {
        Iterator<Map.Entry<TtsDataListener, TtsListenerAdapter>> iter =
                listeners.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<TtsDataListener, TtsListenerAdapter> entry =
                    iter.next();
            TtsListenerAdapter adapter = entry.getValue();
            adapter.onError(id);
        }
    }

    private com.didi.sdk.foundation.tts.queue.Priority toPriority(int priority) {
        // Maps 0..4 to MANUAL, PUSH_MSG, NAVI, ORDER and PUSH_MSG_HP. Both -1 and any other value
        // give INVALID, for example 3 gives ORDER and 5 gives INVALID.
        switch (priority) {
            case -1:
                return com.didi.sdk.foundation.tts.queue.Priority.INVALID;
            case 0:
                return com.didi.sdk.foundation.tts.queue.Priority.MANUAL;
            case 1:
                return com.didi.sdk.foundation.tts.queue.Priority.PUSH_MSG;
            case 2:
                return com.didi.sdk.foundation.tts.queue.Priority.NAVI;
            case 3:
                return com.didi.sdk.foundation.tts.queue.Priority.ORDER;
            case 4:
                return com.didi.sdk.foundation.tts.queue.Priority.PUSH_MSG_HP;
            default:
                return com.didi.sdk.foundation.tts.queue.Priority.INVALID;
        }
    }

    /**
     * 登出时取消所有播放
     */
    @Override
    public void onLoginStateChanged(boolean loggedIn) {
        // A login (true) leaves queued and playing tasks untouched.
        if (!loggedIn) {
            cancelAll();
        }
    }

    /**
     * 转为对应的等级
     */
    @Override
    public int toLevel(int cityId) {
        // Ids 1 to 4 give levels 0 to 3 and every id of 5 or more gives 4, while 0 and negatives
        // give 0; for example 2 gives 1, 17 gives 4 and -3 gives 0.
        switch (cityId) {
            case 1: {
                return 0;
            }
            case 2: {
                return 1;
            }
            case 3: {
                return 2;
            }
            case 4: {
                return 3;
            }
            case 5:
            default: {
                // Case 5 shares this branch, and since 5 is at least 1 it yields 4.
                if (cityId >= 1) {
                    return 4;
                } else {
                    return 0;
                }
            }

        }
    }

    /**
     * Adapts TtsHelper's PlayStateListener events to a PlayCallback and drops every event when the
     * callback is null.
     */
    private static class TtsCallbackAdapter implements PlayStateListener {
        private PlayCallback delegate;

        public TtsCallbackAdapter(PlayCallback cb) {
            this.delegate = cb;
        }

        @Override
        public void onStart(int id) {
            if (delegate != null) {
                delegate.onStart(id);
            }
        }

        @Override
        public void onStop(int id) {
            if (delegate != null) {
                delegate.onStop(id);
            }
        }

        @Override
        public void onFailure(int id) {
            if (delegate != null) {
                delegate.onFailure(id);
            }
        }

        @Override
        public void onStatus(int id) {
            if (null != delegate) {
                delegate.onStatus(id);
            }
        }

        /**
         * The boolean outcome carries no task id, so success is sent as onStatus(0) and failure as
         * onFailure(0). A PlayCallback cannot tell tasks apart by these two calls.
         */
        @Override
        public void onComplete(boolean result) {
            if (result) {
                onStatus(0);
            } else {
                onFailure(0);
            }
        }
    }

    /**
     * Tells a TtsCallback how its task ended, by the task's id (heard at the start).
     */
    private static class TtsEndAdapter implements PlayStateListener {
        private final TtsCallback delegate;
        /**
         * Set only by onStart and 0 before it, so an onComplete that arrives without a prior
         * onStart reports id 0.
         */
        private int id;

        TtsEndAdapter(TtsCallback cb) {
            this.delegate = cb;
        }

        @Override
        public void onStart(int id) {
            this.id = id;
        }

        @Override
        public void onStop(int id) {
            // Stop and failure pass on the id they receive, not the one stored at onStart.
            if (delegate != null) {
                delegate.onStop(id);
            }
        }

        @Override
        public void onFailure(int id) {
            if (delegate != null) {
                delegate.onError(id);
            }
        }

        /**
         * Status events are deliberately not forwarded: this adapter passes on only stop, finish
         * and error.
         */
        @Override
        public void onStatus(int id) {
        }

        @Override
        public void onComplete(boolean result) {
            if (delegate == null) {
                return;
            }
            // A result of true calls onFinish and false calls onError, both with the id stored by
            // onStart.
            if (result) {
                delegate.onFinish(id);
            } else {
                delegate.onError(id);
            }
        }
    }

    /**
     * Forwards each TtsListener event to one TtsDataListener and is held as that listener's value
     * in listeners. The null checks never trip for adapters built by addListener, which rejects
     * null listeners.
     */
    private static class TtsListenerAdapter implements TtsListener {
        private TtsDataListener delegate;

        public TtsListenerAdapter(TtsDataListener listener) {
            this.delegate = listener;
        }

        @Override
        public void onData(int id, byte[] data, int size) {
            if (null != delegate) {
                delegate.onData(id, data, size);
            }
        }

        @Override
        public void onStatus(int id) {
            if (null != delegate) {
                delegate.onStatus(id);
            }
        }

        @Override
        public void onComplete(int id) {
            if (null != delegate) {
                delegate.onComplete(id);
            }
        }

        @Override
        public void onCancel(int id) {
            if (null != delegate) {
                delegate.onCancel(id);
            }
        }

        @Override
        public void onProgress(int id) {
            if (null != delegate) {
                delegate.onProgress(id);
            }
        }

        @Override
        public void onError(int id) {
            if (null != delegate) {
                delegate.onError(id);
            }
        }
    }

}
