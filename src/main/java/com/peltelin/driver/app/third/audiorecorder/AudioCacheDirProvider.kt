/*
 * Supplies the audio directory inside the application's private files directory and creates it on
 * each call if it is absent.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.peltelin.driver.app.AppContextProvider
import java.io.File

object AudioCacheDirProvider : Function0<File> {
    override operator fun invoke(): File {
        val dir = File(AppContextProvider.getApplication().filesDir, "hh_audio_dir")
        dir.mkdirs()
        return dir
    }
}
