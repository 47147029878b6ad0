package com.didi.sdk.tools.widgets

import androidx.fragment.app.DialogFragment

/**
 * The base of the app's own dialogs.
 */
open class BaseDialogFragment : DialogFragment()
