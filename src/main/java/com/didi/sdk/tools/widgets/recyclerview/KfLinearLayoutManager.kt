package com.didi.sdk.tools.widgets.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The vertical list layout of the app's cards. */
class KfLinearLayoutManager(context: Context) : LinearLayoutManager(context)
