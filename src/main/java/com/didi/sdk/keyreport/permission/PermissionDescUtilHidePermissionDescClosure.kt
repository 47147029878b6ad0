/*
 * Exposes the decorView property of the PermissionWindow passed to the constructor as a read-write
 * Kotlin property reference. get and set go straight to that window's property, and owner, name
 * and signature describe the property to kotlin.reflect.
 */
package com.didi.sdk.keyreport.permission

import android.view.ViewGroup
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound mutable reference to PermissionWindow.decorView
internal class PermissionDescUtilHidePermissionDescClosure(window: PermissionWindow) : MutablePropertyReference0(window) {
    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PermissionWindow::class.java)
    }

    public override val name: String
        get() = "decorView"

    public override fun getSignature(): String {
        return "getDecorView()Landroid/view/ViewGroup;"
    }

    public override fun get(): Any? {
        return ((receiver) as PermissionWindow).decorView
    }

    /**
     * A value that is not a ViewGroup fails this cast with ClassCastException before the window is
     * touched.
     */
    public override fun set(value: Any?) {
        ((receiver) as PermissionWindow).decorView = value as ViewGroup
    }
}
