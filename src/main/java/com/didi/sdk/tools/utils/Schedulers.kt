/*
 * Apart from pollingWithMinTimeMillis, which clamps an interval so that 5000 becomes 15000 while
 * 20000 stays 20000, each public method either passes its Runnable, Callable or lambda to the
 * extension function of the same name or calls the shared ScheduledThreadPoolExecutor directly in
 * milliseconds. The Handler and the four pools live in the companion object, so every caller in
 * the process shares them, and none is built until first use. Each pool names its threads with a
 * tag plus its own counter.
 */
package com.didi.sdk.tools.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

class Schedulers {

    companion object {

        /**
         * These tags prefix the thread names, so the first thread of the sequence pool is named
         * "kf-sequence-1".
         */
        private const val SCHEDULED_TAG = "kf-schedule"
        private const val SEQUENCE_TAG = "kf-sequence"
        private const val IO_TAG = "kf-io"
        private const val EXECUTOR_TAG = "kf-executor"

        /**
         * Calling this or any other internal accessor forces the lazy instance behind it to be
         * created.
         */
        @JvmStatic
        internal fun mainThread(): Handler = mainThread

        @JvmStatic
        fun removeTaskFromMainThread(r: Runnable) = r.removeFromMainThread()

        @JvmStatic
        fun executeOnMainThread(r: Runnable) = r.executeOnMainThread(0L)

        /**
         * JvmOverloads gives Java callers a variant without the delay argument, which then uses
         * 0L.
         */
        @JvmOverloads
        @JvmStatic
        fun executeOnMainThreadDelay(r: Runnable, delay: Long? = 0L) = r.executeOnMainThread(delay)

        @JvmStatic
        fun executeOnceOnMainThread(r: Runnable) = r.executeOnceOnMainThread(0L)

        @JvmOverloads
        @JvmStatic
        fun executeOnceOnMainThreadDelay(r: Runnable, delay: Long? = 0L) = r.executeOnceOnMainThread(delay)

        /**
         * Lambda overloads mirror the Runnable ones so Kotlin callers can pass a block directly.
         */
        @JvmStatic
        fun removeTaskFromMainThread(block: () -> Unit) = block.removeFromMainThread()

        @JvmStatic
        fun executeOnMainThread(block: () -> Unit): Boolean = block.executeOnMainThread(0L)

        @JvmOverloads
        @JvmStatic
        fun executeOnMainThreadDelay(block: () -> Unit, delay: Long? = 0L) = block.executeOnMainThread(delay)

        @JvmStatic
        fun executeOnceOnMainThread(block: () -> Unit) = block.executeOnceOnMainThread(0L)

        @JvmOverloads
        @JvmStatic
        fun executeOnceOnMainThreadDelay(block: () -> Unit, delay: Long? = 0L) = block.executeOnceOnMainThread(delay)

        /**
         * 轮询逻辑最小周期15s
         */
        @JvmStatic
        fun pollingWithMinTimeMillis(timeMs: Long): Long = max(15000L, timeMs)

        @JvmStatic
        internal fun sequence(): ExecutorService = sequence

        @JvmStatic
        fun executeSequencely(r: Runnable) = r.executeSequencely()

        @JvmStatic
        fun submitSequencely(r: Runnable) = r.submitSequencely()

        @JvmStatic
        fun <T> submitSequencely(c: Callable<T>) = c.submitSequencely()

        @JvmStatic
        fun executeSequencely(block: () -> Unit) = block.executeSequencely()

        @JvmStatic
        fun submitSequencely(block: () -> Unit) = block.submitSequencely()

        @JvmStatic
        internal fun executor(): ThreadPoolExecutor = executor

        @JvmStatic
        fun execute(r: Runnable) = r.execute()

        @JvmStatic
        fun submit(r: Runnable) = r.submit()

        @JvmStatic
        fun <T> submit(c: Callable<T>) = c.submit()

        @JvmStatic
        fun execute(block: () -> Unit) = block.execute()

        @JvmStatic
        fun submit(block: () -> Unit) = block.submit()

        @JvmStatic
        internal fun diskIO(): ThreadPoolExecutor = diskIoExecutor

        @JvmStatic
        fun executeOnDiskIO(r: Runnable) = r.executeOnDiskIO()

        @JvmStatic
        fun submitOnDiskIO(r: Runnable) = r.submitOnDiskIO()

        @JvmStatic
        fun <T> submitOnDiskIO(c: Callable<T>) = c.submitOnDiskIO()

        @JvmStatic
        fun executeOnDiskIO(block: () -> Unit) = block.executeOnDiskIO()

        @JvmStatic
        fun submitOnDiskIO(block: () -> Unit) = block.submitOnDiskIO()

        @JvmStatic
        internal fun scheduledExecutor(): ScheduledThreadPoolExecutor = scheduled

        /**
         * The returned ScheduledFuture is the handle for cancelling the task or reading a
         * Callable's result.
         */
        @JvmStatic
        fun scheduleWithDelay(runnable: Runnable, delayInMillis: Long) =
            scheduled.schedule(runnable, delayInMillis, TimeUnit.MILLISECONDS)

        @JvmStatic
        fun <V> scheduleWithDelay(callable: Callable<V>, delayInMillis: Long) =
            scheduled.schedule(callable, delayInMillis, TimeUnit.MILLISECONDS)

        @JvmStatic
        fun <V> scheduleWithDelay(command: () -> V, delayInMillis: Long) =
            scheduled.schedule(command, delayInMillis, TimeUnit.MILLISECONDS)

        /**
         * At a fixed rate, start times are measured from the first start, so a slow run makes the
         * next ones start late and back to back; if a run throws, no later run happens.
         */
        @JvmStatic
        fun scheduleAtFixedRate(runnable: Runnable, initialDelayInMillis: Long, periodInMillis: Long) =
            scheduled.scheduleAtFixedRate(runnable, initialDelayInMillis, periodInMillis, TimeUnit.MILLISECONDS)

        @JvmStatic
        fun scheduleAtFixedRate(command: () -> Unit, initialDelayInMillis: Long, periodInMillis: Long) =
            scheduled.scheduleAtFixedRate(command, initialDelayInMillis, periodInMillis, TimeUnit.MILLISECONDS)

        /**
         * With a fixed delay, the gap is measured from the end of one run to the start of the
         * next, so runs never overlap.
         */
        @JvmStatic
        fun scheduleWithFixedDelay(runnable: Runnable, initialDelayInMillis: Long, delayInMillis: Long) =
            scheduled.scheduleWithFixedDelay(runnable, initialDelayInMillis, delayInMillis, TimeUnit.MILLISECONDS)

        @JvmStatic
        fun scheduleWithFixedDelay(command: () -> Unit, initialDelayInMillis: Long, delayInMillis: Long) =
            scheduled.scheduleWithFixedDelay(command, initialDelayInMillis, delayInMillis, TimeUnit.MILLISECONDS)

        /**
         * Bound to the main Looper, so posted work runs on the UI thread whichever thread posts
         * it.
         */
        private val mainThread: Handler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * getAndIncrement only moves upward, so a thread that replaces one that timed out gets a
         * new number rather than reusing a name.
         */
        private val sequenceThreadCount = AtomicInteger(1)

        /**
         * Zero core threads, at most one thread and an unbounded queue mean queued tasks run one
         * at a time in FIFO order. The thread ends after 30 s idle, and a newly numbered one
         * starts for the next task.
         */
        private val sequence: ExecutorService by lazy {
            ThreadPoolExecutor(
                0,
                1,
                30L,
                TimeUnit.SECONDS,
                LinkedBlockingQueue(),
                ThreadFactory { Thread(it, "$SEQUENCE_TAG-${sequenceThreadCount.getAndIncrement()}") },
                ThreadPoolExecutor.AbortPolicy())
        }

        /**
         * On an 8-core device this gives 8 core threads and a maximum of (8 shl 1) + 1 = 17.
         */
        private val NCPU = Runtime.getRuntime().availableProcessors()
        private val MAX_POOL_SIZE = (NCPU shl 1) + 1

        private val executorThreadCount = AtomicInteger(1)
        /**
         * Core threads do not time out by default, so the 30 s keep-alive applies only to threads
         * above NCPU.
         */
        private val executor by lazy {
            ThreadPoolExecutor(
                NCPU,
                MAX_POOL_SIZE,
                30L,
                TimeUnit.SECONDS,
                LinkedBlockingQueue<Runnable>(),
                ThreadFactory { Thread(it, "$EXECUTOR_TAG-${executorThreadCount.getAndIncrement()}") },
                ThreadPoolExecutor.AbortPolicy())
        }

        private val diskIoThreadCount = AtomicInteger(1)
        /**
         * One core thread with a ceiling of two.
         */
        private val diskIoExecutor by lazy {
            ThreadPoolExecutor(
                1,
                2,
                30L,
                TimeUnit.SECONDS,
                LinkedBlockingQueue<Runnable>(),
                ThreadFactory { Thread(it, "$IO_TAG-${diskIoThreadCount.getAndIncrement()}") },
                ThreadPoolExecutor.AbortPolicy())
        }

        private val scheduledThreadCount = AtomicInteger(1)
        /**
         * One thread runs all timed work, so a long task pushes back every other task that falls
         * due meanwhile.
         */
        private val scheduled by lazy {
            ScheduledThreadPoolExecutor(
                1,
                ThreadFactory { Thread(it, "$SCHEDULED_TAG-${scheduledThreadCount.getAndIncrement()}") },
                ThreadPoolExecutor.AbortPolicy())
        }

    }

}
