package com.didi.sdk.foundation.tts

import android.os.Looper
import android.speech.tts.TextToSpeech
import com.didi.sdk.foundation.tts.queue.Priority
import com.peltelin.driver.app.AppContextProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TtsHelperTest {

    private val events = mutableListOf<String>()

    private fun listener(name: String) = object : PlayStateListener {
        override fun onStart(id: Int) { events += "$name start" }
        override fun onStop(id: Int) { events += "$name stop" }
        override fun onFailure(id: Int) { events += "$name failure" }
        override fun onStatus(id: Int) {}
        override fun onComplete(result: Boolean) { events += "$name done $result" }
    }

    @Before
    fun setUp() {
        // The app's start hands the application to AppContextProvider; this test starts no app.
        AppContextProvider::class.java.getDeclaredField("application").apply { isAccessible = true }
            .set(null, RuntimeEnvironment.getApplication())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun finishSpeaking() {
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.utteranceProgressListener.onDone((tts.spokenTextList.size).toString())
        idle()
    }

    @Test
    fun textsAreSpokenOneAtATimeHigherPriorityFirst() {
        TtsHelper.init(RuntimeEnvironment.getApplication())
        TtsHelper.play("first", Priority.PUSH_MSG, listener("first"))
        idle()
        TtsHelper.play("later", Priority.PUSH_MSG, listener("later"))
        TtsHelper.play("order", Priority.ORDER, listener("order"))
        idle()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(listOf("first"), tts.spokenTextList)

        finishSpeaking()
        finishSpeaking()
        assertEquals(listOf("first", "order", "later"), tts.spokenTextList)
        assertEquals(listOf("first start", "first done true", "order start", "order done true", "later start"), events)
    }

    @Test
    fun cancelledTaskStopsAndTheNextOneStarts() {
        TtsHelper.init(RuntimeEnvironment.getApplication())
        val id = TtsHelper.play("first", Priority.PUSH_MSG, listener("first"))
        TtsHelper.play("second", Priority.PUSH_MSG, listener("second"))
        idle()
        TtsHelper.cancel(id)
        idle()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(listOf("first", "second"), tts.spokenTextList)
        assertEquals(listOf("first start", "first stop", "second start"), events)
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.queueMode)
    }
}
