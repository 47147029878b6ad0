/*
 * Supplies the application's Resources on each call by reading them from the context that
 * ContextProviderService holds.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources
import com.didi.sdk.business.api.ContextProviderService

internal object AppResourcesSupplier : () -> Resources {
    override fun invoke(): Resources {
        return ContextProviderService.getInstance().context.resources
    }

}
