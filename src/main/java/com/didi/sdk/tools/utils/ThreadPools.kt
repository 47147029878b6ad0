package com.didi.sdk.tools.utils

import android.os.Handler
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor

/**
 * The shared main-thread handler and executors of [Schedulers], for the extension functions in
 * ThreadUtilsKt.
 */
object ThreadPools {

    val mainThreadDelegate: MainThreadDelegate by lazy { MainThreadDelegate(Schedulers.mainThread()) }

    val sequenceExecutor: ExecutorService get() = Schedulers.sequence()

    val cpuThreadPool: ThreadPoolExecutor get() = Schedulers.executor()

    val diskIOThreadPool: ThreadPoolExecutor get() = Schedulers.diskIO()

    val scheduledThreadPool: ScheduledThreadPoolExecutor get() = Schedulers.scheduledExecutor()

    /**
     * Posts to the main thread; a block posted twice is one Runnable, so removing it removes
     * every pending post of it.
     */
    class MainThreadDelegate(private val handler: Handler) {

        private val blocks = HashMap<() -> Unit, Runnable>()

        private val pending = HashMap<() -> Unit, Int>()

        fun postDelayed(r: Runnable, delay: Long): Boolean = handler.postDelayed(r, delay)

        fun postDelayed(block: () -> Unit, delay: Long): Boolean = handler.postDelayed(runnableOf(block), delay)

        fun removeCallbacks(r: Runnable) = handler.removeCallbacks(r)

        fun removeCallbacks(block: () -> Unit) {
            val r = synchronized(blocks) { pending.remove(block); blocks.remove(block) } ?: return
            handler.removeCallbacks(r)
        }

        private fun runnableOf(block: () -> Unit): Runnable = synchronized(blocks) {
            pending[block] = (pending[block] ?: 0) + 1
            blocks.getOrPut(block) {
                Runnable {
                    synchronized(blocks) {
                        val n = (pending[block] ?: 1) - 1
                        if (n > 0) {
                            pending[block] = n
                        } else {
                            pending.remove(block)
                            blocks.remove(block)
                        }
                    }
                    block()
                }
            }
        }
    }
}
