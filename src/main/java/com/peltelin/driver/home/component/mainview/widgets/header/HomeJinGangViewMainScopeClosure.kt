/*
 * Each invoke builds a new MainScope rather than sharing one, so every holder must cancel its own.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

internal object HomeJinGangViewMainScopeClosure : () -> Any {
    override fun invoke(): Any = getMainScope()
    fun getMainScope(): CoroutineScope =
        MainScope()
}
