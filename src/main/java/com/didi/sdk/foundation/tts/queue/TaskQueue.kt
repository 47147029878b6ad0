package com.didi.sdk.foundation.tts.queue

import android.os.Handler
import android.os.Looper
import com.didi.sdk.foundation.tts.task.CommonPlayTask

/**
 * Plays the tasks one at a time on the main thread: the pending task of the highest [Priority]
 * (the earliest among equals) starts when the current one ends.
 */
class TaskQueue private constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private val pending = ArrayList<CommonPlayTask>()
    private var current: CommonPlayTask? = null

    @Synchronized
    fun add(task: CommonPlayTask) {
        val index = pending.indexOfFirst { it.priority.level < task.priority.level }
        if (index < 0) pending.add(task) else pending.add(index, task)
        handler.post { next() }
    }

    /** cancels the task of the id, playing or waiting. */
    fun cancel(id: Int) {
        val task = synchronized(this) {
            current?.takeIf { it.id == id } ?: pending.firstOrNull { it.id == id }?.also { pending.remove(it) }
        }
        task?.cancel()
    }

    fun cancelAll() {
        val tasks = synchronized(this) {
            (pending + listOfNotNull(current)).also { pending.clear() }
        }
        tasks.forEach { it.cancel() }
    }

    private fun next() {
        val task = synchronized(this) {
            if (current != null || pending.isEmpty()) return
            pending.removeAt(0).also { current = it }
        }
        task.play { handler.post { onEnded(task) } }
    }

    private fun onEnded(task: CommonPlayTask) {
        synchronized(this) {
            if (current === task) current = null
        }
        next()
    }

    companion object {
        @JvmStatic
        val instance = TaskQueue()
    }
}
