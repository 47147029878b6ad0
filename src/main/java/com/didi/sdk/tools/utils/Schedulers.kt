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

/**
 * Holds lazily created shared executors and the main-thread Handler, and exposes them through
 * static helpers that Java can call directly.
 */
class Schedulers {

    companion object {

        private const val SCHEDULED_TAG = "kf-schedule"
        private const val SEQUENCE_TAG = "kf-sequence"
        private const val IO_TAG = "kf-io"
        private const val EXECUTOR_TAG = "kf-executor"

        @JvmStatic
        internal fun mainThread(): Handler = mainThread

        @JvmStatic
        fun removeTaskFromMainThread(r: Runnable) = removeFromMainThread(r)

        @JvmStatic
        fun executeOnMainThread(r: Runnable) = postOnMainThreadDelayed(r, 0L)

        @JvmOverloads
        @JvmStatic
        fun executeOnMainThreadDelay(r: Runnable, delay: Long? = 0L) = postOnMainThreadDelayed(r, delay)

        @JvmStatic
        fun executeOnceOnMainThread(r: Runnable) = postOnMainThread(r, 0L)

        @JvmOverloads
        @JvmStatic
        fun executeOnceOnMainThreadDelay(r: Runnable, delay: Long? = 0L) = postOnMainThread(r, delay)

        @JvmStatic
        fun removeTaskFromMainThread(block: () -> Unit) = removeFromMainThread(block)

        @JvmStatic
        fun executeOnMainThread(block: () -> Unit): Boolean = postBlockOnMainThreadDelayed(block, 0L)

        @JvmOverloads
        @JvmStatic
        fun executeOnMainThreadDelay(block: () -> Unit, delay: Long? = 0L) = postBlockOnMainThreadDelayed(block, delay)

        @JvmStatic
        fun executeOnceOnMainThread(block: () -> Unit) = postBlockOnMainThread(block, 0L)

        @JvmOverloads
        @JvmStatic
        fun executeOnceOnMainThreadDelay(block: () -> Unit, delay: Long? = 0L) = postBlockOnMainThread(block, delay)

        /**
         * 轮询逻辑最小周期15s
         */
        @JvmStatic
        fun pollingWithMinTimeMillis(timeMs: Long): Long = max(15000L, timeMs)

        @JvmStatic
        internal fun sequence(): ExecutorService = sequence

        @JvmStatic
        fun executeSequencely(r: Runnable) = runOnSequence(r)

        @JvmStatic
        fun submitSequencely(r: Runnable) = submitSequencelyRunnable(r)

        @JvmStatic
        fun <T> submitSequencely(c: Callable<T>) = submitCallable(c)

        @JvmStatic
        fun executeSequencely(block: () -> Unit) = runOnSequenceBlock(block)

        @JvmStatic
        fun submitSequencely(block: () -> Unit) = submitSequencelyBlock(block)

        @JvmStatic
        internal fun executor(): ThreadPoolExecutor = executor

        @JvmStatic
        fun execute(r: Runnable) = runOnExecutor(r)

        @JvmStatic
        fun submit(r: Runnable) = submitOnExecutorRunnable(r)

        @JvmStatic
        fun <T> submit(c: Callable<T>) = submitOnExecutorCallable(c)

        @JvmStatic
        fun execute(block: () -> Unit) = runOnExecutorBlock(block)

        @JvmStatic
        fun submit(block: () -> Unit) = submitOnExecutorBlock(block)

        @JvmStatic
        internal fun diskIO(): ThreadPoolExecutor = diskIoExecutor

        @JvmStatic
        fun executeOnDiskIO(r: Runnable) = runOnIoPool(r)

        @JvmStatic
        fun submitOnDiskIO(r: Runnable) = submitOnDiskIORunnable(r)

        @JvmStatic
        fun <T> submitOnDiskIO(c: Callable<T>) = submitOnDiskIOCallable(c)

        @JvmStatic
        fun executeOnDiskIO(block: () -> Unit) = runOnIoPoolBlock(block)

        @JvmStatic
        fun submitOnDiskIO(block: () -> Unit) = submitOnDiskIOBlock(block)

        @JvmStatic
        internal fun scheduledExecutor(): ScheduledThreadPoolExecutor = scheduled

        /**
         * Delays are in milliseconds; a zero or negative delay runs the task as soon as the
         * scheduler thread is free.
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
         * With a fixed rate, runs are timed from the start of each run; with a fixed delay, the
         * wait begins after the previous run ends. A periodic task that throws stops repeating.
         */
        @JvmStatic
        fun scheduleAtFixedRate(runnable: Runnable, initialDelayInMillis: Long, periodInMillis: Long) =
            scheduled.scheduleAtFixedRate(runnable, initialDelayInMillis, periodInMillis, TimeUnit.MILLISECONDS)

        @JvmStatic
        fun scheduleAtFixedRate(command: () -> Unit, initialDelayInMillis: Long, periodInMillis: Long) =
            scheduled.scheduleAtFixedRate(command, initialDelayInMillis, periodInMillis, TimeUnit.MILLISECONDS)

        @JvmStatic
        fun scheduleWithFixedDelay(runnable: Runnable, initialDelayInMillis: Long, delayInMillis: Long) =
            scheduled.scheduleWithFixedDelay(runnable, initialDelayInMillis, delayInMillis, TimeUnit.MILLISECONDS)

        @JvmStatic
        fun scheduleWithFixedDelay(command: () -> Unit, initialDelayInMillis: Long, delayInMillis: Long) =
            scheduled.scheduleWithFixedDelay(command, initialDelayInMillis, delayInMillis, TimeUnit.MILLISECONDS)

        /**
         * The Handler is created on first use and is bound to the main Looper, so posted work runs
         * on the main thread whichever thread posts it.
         */
        private val mainThread: Handler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * The thread counters start at 1 and keep rising as idle workers exit and new ones are
         * created, so thread names stay unique. For example, a second sequence worker is named
         * "kf-sequence-2".
         */
        private val sequenceThreadCount = AtomicInteger(1)

        /**
         * Core size 0 with a maximum of 1 and an unbounded queue means at most one worker runs, so
         * tasks run one at a time in submission order. The worker exits after 30 seconds idle and
         * a new one starts on the next submit.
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
         * This is read once when the companion is initialised, so the pool sizes do not track
         * later changes in the reported processor count.
         */
        private val NCPU = Runtime.getRuntime().availableProcessors()
        /**
         * Twice the CPU count plus one; for example, 4 CPUs give 9.
         */
        private val MAX_POOL_SIZE = (NCPU shl 1) + 1

        private val executorThreadCount = AtomicInteger(1)
        /**
         * Keeps NCPU core threads. The 30-second keep-alive applies only to threads above the core
         * size.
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
         * Keeps one core thread; a second thread may be created beyond it. Tasks queue in an
         * unbounded LinkedBlockingQueue.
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
         * A single scheduler thread runs all delayed and periodic tasks, so one slow task delays
         * every task scheduled after it.
         */
        private val scheduled by lazy {
            ScheduledThreadPoolExecutor(
                1,
                ThreadFactory { Thread(it, "$SCHEDULED_TAG-${scheduledThreadCount.getAndIncrement()}") },
                ThreadPoolExecutor.AbortPolicy())
        }

    }

}
