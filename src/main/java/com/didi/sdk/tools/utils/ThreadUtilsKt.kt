/*
 * Extension functions that hand a Runnable, a Kotlin lambda or a Callable to one of the shared
 * executors in ThreadPools: the main-thread delegate, the sequence executor, the CPU pool, the
 * disk IO pool or the scheduled pool. Most Runnable and Callable overloads take a nullable
 * receiver and return null without dispatching anything when it is null. The functions keep no
 * state of their own, so queuing, ordering and cancellation all belong to the pools they call.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * A null receiver returns null and posts nothing. A null delay is treated as 0, so the runnable is
 * posted with no delay.
 */
@JvmOverloads
fun Runnable?.executeOnMainThread(delay: Long? = 0L): Boolean? {
    return this?.let {
        ThreadPools.mainThreadDelegate.postDelayed(it, delay ?: 0)
    }
}

/**
 * The lambda overload has no null check and returns the post result directly.
 */
@JvmOverloads
fun (() -> Unit).executeOnMainThread(delay: Long? = 0L): Boolean {
    return ThreadPools.mainThreadDelegate.postDelayed(this, delay ?: 0)
}

/**
 * Removes this runnable's pending posts from the main-thread delegate. A null receiver returns
 * null.
 */
fun Runnable?.removeFromMainThread(): Unit? {
    return this?.let {
        ThreadPools.mainThreadDelegate.removeCallbacks(it)
    }
}

fun (() -> Unit).removeFromMainThread() {
    ThreadPools.mainThreadDelegate.removeCallbacks(this)
}

// Drops any pending post of the same runnable before posting it again.
@JvmOverloads
fun Runnable?.executeOnceOnMainThread(delay: Long? = 0L): Boolean? {
    return this?.let {
        // The removal must come first. Done the other way round, it would cancel the post just
        // made.
        ThreadPools.mainThreadDelegate.removeCallbacks(it)
        ThreadPools.mainThreadDelegate.postDelayed(it, delay ?: 0)
    }
}

/**
 * Does the same as the Runnable version, using the remove and post helpers above.
 */
@JvmOverloads
fun (() -> Unit).executeOnceOnMainThread(delay: Long? = 0L): Boolean? {
    removeFromMainThread()
    return executeOnMainThread(delay)
}

/**
 * The execute forms return nothing. The submit forms below return a Future whose get() yields null
 * for a Runnable or the Callable's value.
 */
fun Runnable?.executeSequencely(): Unit? {
    return this?.let {
        ThreadPools.sequenceExecutor.execute(it)
    }
}

fun (() -> Unit).executeSequencely() {
    ThreadPools.sequenceExecutor.execute(this)
}

fun Runnable?.submitSequencely(): Future<*>? {
    return this?.let {
        ThreadPools.sequenceExecutor.submit(it)
    }
}

fun (() -> Unit).submitSequencely(): Future<*> {
    return ThreadPools.sequenceExecutor.submit(this)
}

fun <T> Callable<T>?.submitSequencely(): Future<T>? {
    return this?.let {
        ThreadPools.sequenceExecutor.submit(it)
    }
}

/**
 * Uses the same null-receiver pattern as the sequence functions, but runs on the CPU pool.
 */
fun Runnable?.execute(): Unit? {
    return this?.let {
        ThreadPools.cpuThreadPool.execute(it)
    }
}

fun (() -> Unit).execute() {
    ThreadPools.cpuThreadPool.execute(this)
}

fun Runnable?.submit(): Future<*>? {
    return this?.let {
        ThreadPools.cpuThreadPool.submit(it)
    }
}

fun (() -> Unit).submit(): Future<*> {
    return ThreadPools.cpuThreadPool.submit(this)
}

fun <T> Callable<T>?.submit(): Future<T>? {
    return this?.let {
        ThreadPools.cpuThreadPool.submit(it)
    }
}

/**
 * Uses the same pattern again, but on the disk IO pool.
 */
fun Runnable?.executeOnDiskIO(): Unit? {
    return this?.let {
        ThreadPools.diskIOThreadPool.execute(it)
    }
}

fun (() -> Unit).executeOnDiskIO() {
    ThreadPools.diskIOThreadPool.execute(this)
}

fun Runnable?.submitOnDiskIO(): Future<*>? {
    return this?.let {
        ThreadPools.diskIOThreadPool.submit(it)
    }
}

fun (() -> Unit).submitOnDiskIO(): Future<*> {
    return ThreadPools.diskIOThreadPool.submit(this)
}

fun <T> Callable<T>?.submitOnDiskIO(): Future<T>? {
    return this?.let {
        ThreadPools.diskIOThreadPool.submit(it)
    }
}

/**
 * The delay is in milliseconds. For example, 1500 runs the task once after 1.5 s.
 */
fun Runnable?.scheduleWithDelay(delayInMillis: Long): ScheduledFuture<*>? {
    return this?.let {
        ThreadPools.scheduledThreadPool.schedule(it, delayInMillis, TimeUnit.MILLISECONDS)
    }
}

fun (() -> Unit)?.scheduleWithDelay(delayInMillis: Long): ScheduledFuture<*> {
    return ThreadPools.scheduledThreadPool.schedule(this, delayInMillis, TimeUnit.MILLISECONDS)
}

fun <V> Callable<V>?.scheduleWithDelay(delayInMillis: Long): ScheduledFuture<V> {
    return ThreadPools.scheduledThreadPool.schedule(this, delayInMillis, TimeUnit.MILLISECONDS)
}

/**
 * Runs start at initialDelay + n*period. For example, with 100 and 1000, runs start at 100, 1100
 * and 2100 ms. A run that overruns pushes the next one later.
 */
fun Runnable?.scheduleAtFixedRate(
    initialDelayInMillis: Long,
    periodInMillis: Long
): ScheduledFuture<*>? {
    return this?.let {
        ThreadPools.scheduledThreadPool.scheduleAtFixedRate(
            it,
            initialDelayInMillis,
            periodInMillis,
            TimeUnit.MILLISECONDS
        )
    }
}

fun (() -> Unit)?.scheduleAtFixedRate(
    initialDelayInMillis: Long,
    periodInMillis: Long
): ScheduledFuture<*> {
    return ThreadPools.scheduledThreadPool.scheduleAtFixedRate(
        this,
        initialDelayInMillis,
        periodInMillis,
        TimeUnit.MILLISECONDS
    )
}

/**
 * The delay counts from the end of one run to the start of the next. For example, a 300 ms run
 * with a 1000 ms delay gives starts 1300 ms apart.
 */
fun Runnable?.scheduleWithFixedDelay(
    initialDelayInMillis: Long,
    delayInMillis: Long
): ScheduledFuture<*>? {
    return this?.let {
        ThreadPools.scheduledThreadPool.scheduleWithFixedDelay(
            it,
            initialDelayInMillis,
            delayInMillis,
            TimeUnit.MILLISECONDS
        )
    }
}

fun (() -> Unit)?.scheduleWithFixedDelay(
    initialDelayInMillis: Long,
    delayInMillis: Long
): ScheduledFuture<*> {
    return ThreadPools.scheduledThreadPool.scheduleWithFixedDelay(
        this,
        initialDelayInMillis,
        delayInMillis,
        TimeUnit.MILLISECONDS
    )
}
