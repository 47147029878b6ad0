/*
 * Wraps the Application in a config object, built through a Builder that the companion's build
 * lambda configures.
 */
package com.didi.sdk.business.core.broadorder.api

import android.app.Application

class BroadOrderBusinessConfig(val app: Application) {

    class Builder {

        private lateinit var app: Application

        fun app(app: Application): Builder {
            this.app = app
            return this
        }

        /**
         * Throws UninitializedPropertyAccessException if app() was never called first.
         */
        fun build(): BroadOrderBusinessConfig {
            return BroadOrderBusinessConfig(app)
        }
    }

    companion object {
        inline fun build(block: Builder.() -> Unit): BroadOrderBusinessConfig {
            return Builder().apply(block).build()
        }
    }
}
