package com.didi.sdk.foundation.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.peltelin.driver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UiExtensionsKtTest {

    @Test
    fun tintingOneDrawableLeavesTheResourceUntinted() {
        R.drawable.destination_guidecard_holder_normal.getAsDrawable(Color.RED)

        val plain = ContextCompat.getDrawable(RuntimeEnvironment.getApplication(),
            R.drawable.destination_guidecard_holder_normal)!!
        val bitmap = Bitmap.createBitmap(36, 4, Bitmap.Config.ARGB_8888)
        plain.setBounds(0, 0, 36, 4)
        plain.draw(Canvas(bitmap))
        assertEquals(0xFFCCCCCC.toInt(), bitmap.getPixel(18, 2))
    }
}
