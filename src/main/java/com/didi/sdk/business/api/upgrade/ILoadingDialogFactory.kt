/*
 * Factory for a loading Dialog; create may return null, so callers must check.
 */
package com.didi.sdk.business.api.upgrade

import android.app.Dialog

/**
 * 通用Dialog
 * 提供了一个Factory接口，用于创建加载中的Dialog。
 */
interface ILoadingDialogFactory {
    fun create(): Dialog?
}
