package com.didi.sdk.keyreport.permission

import android.view.ViewGroup

/**
 * The window whose decor view shows the permission description.
 */
class PermissionWindow {
    lateinit var decorView: ViewGroup
}
