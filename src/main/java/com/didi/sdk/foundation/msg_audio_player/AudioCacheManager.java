/*
 * Starts TTS playback of audio bytes through SpiDepsApi and records the returned task ids in the
 * AudioIdCache singleton. Ids are filed under two keys: the normalized url in the pending map,
 * which lets a second category reuse a running task, and category+url in the key map. Every task
 * shares one callback. On error, pause or stop it drops all entries holding that id, then notifies
 * the listeners; on finish it notifies without dropping anything. removeAudio and discardAudio
 * cancel a task and remove its entries.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.TtsControlApi;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * 同一份数据不要移入不同id来播放，否则管理会很混乱
 */
public class AudioCacheManager {

    private UpdateListener updateListener;
    private AudioPlayerListener playListener;

    /**
     * One callback object per manager is given to every task it starts, so results come back to
     * this instance's listeners.
     */
    private final TtsControlApi.TtsCallback ttsCallback = new TtsControlApi.TtsCallback() {

        @Override
        public void onFinish(int TTSId) {
            // Finishing leaves the entries in AudioIdCache. Id 0 is not passed to playListener on
            // finish or error, but pause and stop report any id.
            if (updateListener != null) {
                updateListener.onUpdate();
            }
            if (playListener != null && TTSId != 0) {
                playListener.onComplete(TTSId);
            }
        }

        @Override
        public void onError(int id) {
            clearCacheById(id);
            if (playListener != null && id != 0) {
                playListener.onError(id);
            }
        }

        @Override
        public void onPause(int id) {
            clearCacheById(id);
            if (playListener != null) {
                playListener.onInterrupt(id);
            }

        }

        @Override
        public void onStop(int id) {
            clearCacheById(id);
            if (playListener != null) {
                playListener.onInterrupt(id);
            }
        }

        // Clears both maps for this id, so a later cacheAudio for the same url starts a new task
        // instead of reusing a dead id.
        private void clearCacheById(int id) {
            AudioIdCache.getInstance().removeKeysWithId(id);
            AudioIdCache.getInstance().removePendingWithId(id);
            if (updateListener != null) {
                updateListener.onUpdate();
            }
        }
    };

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void setPlayListener(AudioPlayerListener playListener) {
        this.playListener = playListener;
    }

    public void cacheAudio(String category, byte[] data, String url,int type,String token) { //添加缓存
        if (data == null || TextUtil.isEmpty(url)) {
            return;
        }
        String originKey = AudioIdCache.getInstance().normalizeUrl(url);
        // When this url already has a pending task, the new category is mapped to the same id and
        // no second playback starts. Example: cacheAudio("a", d, "u", ...) starts task 5, then
        // cacheAudio("b", d, "u", ...) maps "bu" to 5.
        if (AudioIdCache.getInstance().hasPendingId(originKey)) {
            int id = AudioIdCache.getInstance().getPendingId(originKey);
            AudioIdCache.getInstance().putKey(AudioIdCache.getInstance().buildKey(category, url), id);
        } else {
            int id = SpiDepsApi.playTtsFromDmc(data, type, ttsCallback,category,token);
            AudioIdCache.getInstance().putPendingId(originKey, id);
            AudioIdCache.getInstance().putKey(AudioIdCache.getInstance().buildKey(category, url), id);
        }
    }

    public void storeAudio(byte[] data,String category,String key,int type,String token) { //添加缓存
        String cacheKey = AudioIdCache.getInstance().buildKey(category, key);
        // Returns early when this category+key already has an id, so a repeat call does not play
        // twice; unlike cacheAudio, nothing is added to the pending map.
        if (TextUtil.isEmpty(cacheKey) || data == null || AudioIdCache.getInstance().hasKey(cacheKey)) return;

        int id = SpiDepsApi.playTtsFromDmc(data, type, ttsCallback,category,token);
        AudioIdCache.getInstance().putKey(cacheKey, id);
    }

    public void storeAudioChecked(byte[] data,String category,String key,int type,String token) { //添加缓存
        String cacheKey = AudioIdCache.getInstance().buildKey(category, key);
        if (TextUtil.isEmpty(cacheKey) || data == null || AudioIdCache.getInstance().hasKey(cacheKey)) return;

        int id = SpiDepsApi.playTtsFromDmcOrFail(data, type, ttsCallback,category,token);
        // -1 means the task did not start; no key is recorded, so a later call can try again.
        if (id != -1) {
            AudioIdCache.getInstance().putKey(cacheKey, id);
        }
    }

    public void removeAudio(String url) { //删除缓存
        String originKey = AudioIdCache.getInstance().normalizeUrl(url);
        if (TextUtil.isEmpty(originKey)) return;

        if (AudioIdCache.getInstance().hasPendingId(originKey)) {
            int id = AudioIdCache.getInstance().getPendingId(originKey);
            // Negative ids are not cancelled, but the pending entry is removed either way.
            if (id >= 0) {
                SpiDepsApi.cancelTtsTask(id);
            }
            AudioIdCache.getInstance().removePendingId(originKey);
        }
    }

    public void discardAudio(String category, String key) {
        String cacheKey = AudioIdCache.getInstance().buildKey(category, key);
        if (TextUtil.isEmpty(cacheKey)) return;

        if (AudioIdCache.getInstance().hasKey(cacheKey)) {
            int id = AudioIdCache.getInstance().getId(cacheKey);
            if (id >= 0) {
                SpiDepsApi.cancelTtsTask(id);
            }
            AudioIdCache.getInstance().removeKey(cacheKey);
            // Also clears the pending entry, treating key as the url that normalizeUrl would
            // produce.
            removeAudio(key);
        }
    }

    public static void releaseCacheId(int id) { //外部主动删除
        // Static so that AudioIdCache.removeUnreferenced can cancel a task without holding a
        // manager instance.
        if (id >= 0) {
            SpiDepsApi.cancelTtsTask(id);
        }
    }
}
