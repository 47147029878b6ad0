// Stand-in for the view accessors that the Kotlin Android Extensions plugin (dropped from Kotlin)
// generated from layout hh_main_layout_home_bottom_btn: one property per id, found under the view.
package kotlinx.android.synthetic.main.hh_main_layout_home_bottom_btn.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peltelin.driver.R

val View.iconView: ImageView
    get() = findViewById<ImageView>(R.id.iconView)!!

val View.descView: TextView
    get() = findViewById<TextView>(R.id.descView)!!
