/*
 * Adds a fixed bundle's extras to any intent it is given and returns that intent.
 */
package com.didi.sdk.business.core.broadorder

import android.content.Intent
import android.os.Bundle

internal class PutBundleExtras(private val bundle: Bundle) : (Intent) -> Intent {
    override fun invoke(intent: Intent): Intent {
        return intent.putExtras(bundle)
    }
}
