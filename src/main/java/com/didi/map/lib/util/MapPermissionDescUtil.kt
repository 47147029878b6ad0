/*
 * Shows a permission name and description in a banner inflated from one layout, either over an
 * Activity's window decor view or inside a given ViewGroup, and removes it again. Each show method
 * keeps the view it inflated in a field so that the matching hide method can remove it. The decor
 * path and the parent path use separate fields, so each hide method pairs only with its own show
 * method.
 */
package com.didi.map.lib.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.didi.map.lib.R

object MapPermissionDescUtil {
    /**
     * Set by showPermissionDesc and cleared by hidePermissionDesc.
     */
    private var decorView: ViewGroup? = null
    private var rootView: View? = null
    private var rootViewInParent: View? = null

    fun showPermissionDesc(context: Context?, name: String?, desc: String?) {
        // A null or non-Activity context returns without showing anything, since only an Activity
        // has a window decor view here.
        if (context !is Activity) {
            return
        }
        decorView = context.window.decorView as ViewGroup
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.map_publib_permission_toast_view, decorView, false)
        val tvPermissionName = rootView?.findViewById<TextView>(R.id.permission_name)
        val tvContent = rootView?.findViewById<TextView>(R.id.permission_desc)
        // If name or desc is null or empty, the view stays inflated but is never added.
        if (! TextUtils.isEmpty(name) && ! TextUtils.isEmpty(desc) && null != decorView) {
            tvPermissionName?.text = name
            tvContent?.text = desc
            decorView?.addView(rootView)
        }
    }

    /**
     * Uses the decorView and rootView saved by the latest showPermissionDesc call.
     */
    fun hidePermissionDesc() {
        decorView?.removeView(rootView)
        decorView = null
    }

    fun showPermissionDescInParent(
        context: Context?,
        name: String?,
        desc: String?,
        viewGroup: ViewGroup?
    ) {
        if (viewGroup == null) {
            return
        }

        // A null context shows nothing.
        context?.let {
            rootViewInParent = LayoutInflater.from(context)
                .inflate(R.layout.map_publib_permission_toast_view, viewGroup, false)
            val tvPermissionName = rootViewInParent?.findViewById<TextView>(R.id.permission_name)
            val tvContent = rootViewInParent?.findViewById<TextView>(R.id.permission_desc)
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(desc)) {
                tvPermissionName?.text = name
                tvContent?.text = desc
                viewGroup.addView(rootViewInParent)
            }
        }
    }

    fun hidePermissionDescInParent(viewGroup: ViewGroup?) {
        // Removes the view saved by the latest showPermissionDescInParent call.
        viewGroup?.removeView(rootViewInParent)
        rootViewInParent = null
    }

}
