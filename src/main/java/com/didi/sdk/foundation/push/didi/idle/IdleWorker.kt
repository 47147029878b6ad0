/*
 * Runs a task exactly once by racing two triggers: an idle handler on the main looper's queue and
 * a delayed runnable on the main thread. Whichever trigger fires first cancels the other and then
 * calls the task. start() sets up both triggers, and stop() cancels both.
 */
package com.didi.sdk.foundation.push.didi.idle

import android.os.Looper
import android.os.MessageQueue
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.tools.utils.Schedulers

/**
 * Runs [task] once the main thread becomes idle, or after [backupDelayTimeMs] if it never does.
 */
class IdleWorker @JvmOverloads constructor(
        private val task: Task,
        private val backupDelayTimeMs: Long = BACKUP_EXECUTE_DELAY_TIME_MS
) : MessageQueue.IdleHandler {

    companion object {
        private const val BACKUP_EXECUTE_DELAY_TIME_MS = 5000L
    }

    interface Task {
        fun execute()
    }

    private var backUpRunnable: Runnable? = null

    fun start() {
        // Cancels any earlier setup first, so calling start twice never leaves two pending backups
        // or a second idle handler registration.
        stop()

        val runnable = Runnable {
            PushLogger.info("PushConnService -> ", "IdleWorker backup execute")
            Looper.getMainLooper().queue.removeIdleHandler(this@IdleWorker)
            task.execute()
        }
        Schedulers.executeOnMainThreadDelay(runnable, backupDelayTimeMs)

        backUpRunnable = runnable

        Looper.getMainLooper().queue.addIdleHandler(this)
    }

    fun stop() {
        backUpRunnable?.apply {
            Schedulers.removeTaskFromMainThread(this)
        }
        Looper.getMainLooper().queue.removeIdleHandler(this)
    }

    override fun queueIdle(): Boolean {
        backUpRunnable?.apply {
            Schedulers.removeTaskFromMainThread(this)
        }
        task.execute()
        // Returning false makes the queue drop this handler after one call, so the task does not
        // run again on every later idle.
        return false
    }

}
