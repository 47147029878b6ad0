/*
 * Fetches voice audio bytes for a url, using AnnounceStore as a shared cache and per-url state
 * table and AudioDownloader for the network fetch. An empty url is reported as a download failure.
 * A url already being fetched is ignored. Cached data is handed out at once. Otherwise the url is
 * marked pending, fetched, cached, marked ready and delivered. Delivery first goes to the play
 * listener's handleAudio, and the load listener is called only when handleAudio does not return
 * true.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.TtsControlApi.Priority
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.ResponseCallback
import com.didi.sdk.tools.utils.TextUtil

class Download(
    var listener: AudioLoadListener? = null
) {

    private var mPlayVoiceListener: AudioPlayerListener? = null

    fun setPlayVoiceListener(playVoiceListener: AudioPlayerListener) {
        this.mPlayVoiceListener = playVoiceListener
    }

    @JvmOverloads
    fun startDownLoad(
        msgId: String? = null,
        voiceUrl: String?,
        @Priority priority: Int = 3,
        extInfo: String? = null,
        isMemoryCache: Boolean = true
    ) {
        if (TextUtil.isEmpty(voiceUrl)) {
            mPlayVoiceListener?.onDownloadFail()
            return
        }

        //同一个url只下载一次。
        if (AnnounceStore.getInstance().let { it.hasState(voiceUrl) && !it.isReady(voiceUrl) }) {
            return
        }

        if (AnnounceStore.getInstance().hasData(voiceUrl)) {
            //如果不需要播放音频的话，那直接返回
            if (mPlayVoiceListener?.handleAudio(voiceUrl, msgId, AnnounceStore.getInstance()
                    .getData(voiceUrl), priority, extInfo) == true) {
                return
            }

            listener?.onLoaded(
                voiceUrl, msgId,
                AnnounceStore.getInstance().getData(voiceUrl), priority, extInfo
            )

            return
        }
        // Pending is set before the request so that repeat calls for the same url stop at the
        // check above until setReady runs.
        AnnounceStore.getInstance().setState(voiceUrl, AnnounceStore.STATE_PENDING)
        val audioDownloader = AudioDownloader()
        val callback: ResponseCallback<ByteArray> = object : ResponseCallback<ByteArray> {
            override fun onReceiveResponse(url: String?, data: ByteArray?) {
                saveAndDeliver(url, data)
            }

            // The loading state set earlier is ended here so the url can be requested again.
            override fun onReceiveError(url: String?, response: BaseNetResponse) {
                AnnounceStore.getInstance().setReady(voiceUrl)
                mPlayVoiceListener?.onDownloadFail()
            }

            fun saveAndDeliver(url: String?, data: ByteArray?) {
                AnnounceStore.getInstance().putData(url, data, isMemoryCache)
                AnnounceStore.getInstance().setReady(url)
                // The result is delivered only while the url still has a state entry in the store.
                if (AnnounceStore.getInstance().hasState(url)) {
                    //如果不需要播放音频的话，就不再回调下载结果
                    if (mPlayVoiceListener?.handleAudio(url, msgId, data, priority, extInfo) != true) {
                        listener?.onDownloaded(url, msgId, data, priority, extInfo)
                    }
                }
                AnnounceStore.getInstance().setReady(url)
            }
        }
        audioDownloader.download(callback, voiceUrl!!)
    }
}
