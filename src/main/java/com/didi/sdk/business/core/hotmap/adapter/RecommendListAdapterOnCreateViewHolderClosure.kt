/*
 * Gives Kotlin reflection get and set access to the mInflater property of one
 * RecommendListAdapter, held as the receiver. get and set cast the receiver back and touch the
 * field directly, while getOwner, name and getSignature describe the property.
 */
package com.didi.sdk.business.core.hotmap.adapter

import android.view.LayoutInflater
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to [RecommendListAdapter.mInflater] of the given adapter.
 */
internal class RecommendListAdapterOnCreateViewHolderClosure(adapter: RecommendListAdapter) :
    MutablePropertyReference0(adapter) {

    /**
     * A value that is null or not a LayoutInflater makes this cast throw.
     */
    override fun set(value: Any?) {
        (receiver as RecommendListAdapter).mInflater = value as LayoutInflater
    }

    override fun get(): Any? = (receiver as RecommendListAdapter).mInflater

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(RecommendListAdapter::class.java)

    override val name: String
        get() = "mInflater"

    /**
     * This JVM getter descriptor says the getter takes no arguments and returns LayoutInflater.
     */
    override fun getSignature(): String = "getMInflater()Landroid/view/LayoutInflater;"
}
