package com.didi.onehybrid.util.thread

import java.util.concurrent.Executors

/** The web container's background thread. */
object ThreadUtil {
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "fusion-worker").apply { isDaemon = true } }

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
