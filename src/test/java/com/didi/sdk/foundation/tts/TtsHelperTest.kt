package com.didi.sdk.foundation.tts

import android.os.Looper
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.business.api.TtsControlApi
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

    @Test
    fun textsAreSpokenOneAtATimeHigherPriorityFirst() {
        TtsHelper.init(RuntimeEnvironment.getApplication())
        TtsHelper.play("first", Priority.PUSH_MSG, listener("first"))
        TtsHelper.play("later", Priority.PUSH_MSG, listener("later"))
        TtsHelper.play("order", Priority.ORDER, listener("order"))
        idle()
        assertEquals(listOf("order start", "order done true", "first start", "first done true",
            "later start", "later done true"), events)
    }

    @Test
    fun cancelledTaskStopsAndTheNextOneIsSpoken() {
        TtsHelper.init(RuntimeEnvironment.getApplication())
        val id = TtsHelper.play("first", Priority.PUSH_MSG, listener("first"))
        TtsHelper.play("second", Priority.PUSH_MSG, listener("second"))
        TtsHelper.cancel(id)
        idle()
        assertEquals(listOf("first stop", "second start", "second done true"), events)
    }

    @Test
    fun cancellingOneSpeechTaskByItsIdLeavesTheOthersQueued() {
        fun callback(name: String) = object : TtsControlApi.PlayCallback {
            override fun onStart(id: Int) { events += "$name start" }
            override fun onStop(id: Int) { events += "$name stop" }
            override fun onFailure(id: Int) { events += "$name failure" }
        }
        val speech = ToastServiceProvider.getInstance()
        val id = speech.speak("first", ToastServiceProvider.PRIORITY_LOW, callback("first"))
        speech.speak("notice", ToastServiceProvider.PRIORITY_LOW, callback("notice"))
        speech.cancel(id)
        idle()
        assertEquals(listOf("first stop", "notice start"), events)
    }
}
