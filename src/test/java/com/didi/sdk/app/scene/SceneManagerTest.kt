package com.didi.sdk.app.scene

import android.app.Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneManagerTest {

    private val seen = mutableListOf<Scene?>()
    private val listener = object : SceneManager.ISceneChangeListener {
        override fun sceneChange(scene: Scene?) {
            seen += scene
        }
    }

    @After
    fun tearDown() {
        SceneManager.unRegisterSceneListener(listener)
        SceneManager.clear()
    }

    @Test
    fun nestedScenesUnwindAndAPageEntryResetsTheStack() {
        SceneManager.registerSceneChangeListener(listener)
        val map = Scene("map", "departure_confirm_page")
        val dialog = Scene("dialog", "confirm")

        SceneManager.enterPageScene(Activity::class.java)
        SceneManager.enterScene(map)
        SceneManager.enterScene(dialog)
        SceneManager.exitScene(map)
        assertEquals(SceneManager.UNKNOWN_SCENE, SceneManager.getSceneCurrent())

        SceneManager.enterScene(map)
        SceneManager.enterPageScene(Activity::class.java)
        assertEquals(listOf(SceneManager.UNKNOWN_SCENE, map, dialog, SceneManager.UNKNOWN_SCENE, map,
            SceneManager.UNKNOWN_SCENE), seen)
        SceneManager.exitScene(map)
        assertEquals(SceneManager.UNKNOWN_SCENE, SceneManager.getSceneCurrent())
    }
}
