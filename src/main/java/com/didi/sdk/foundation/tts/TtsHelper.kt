/*
 * Exposes a static entry point for speech and audio playback. `play` inspects the runtime type of
 * `data` and wraps it in the matching task class, using the app context from `SpiDepsApi`. It
 * hands the task to the shared `TaskQueue` singleton and returns the task's `hashCode()` as its
 * id. `cancel` and `cancelAll` forward to that same queue, while `init`, `release` and
 * `registerTaskCallback` go straight to the engine. The `playManual`, `playNavi`, `playOrder`,
 * `playFromTrip` and `playFromDMC` wrappers each fix a priority or a business type and then call
 * `play`.
 */
package com.didi.sdk.foundation.tts

import android.content.Context
import com.didi.sdk.foundation.tts.engine.TtsPlayer as TtsEngine
import com.didi.sdk.foundation.tts.queue.Priority
import com.didi.sdk.foundation.tts.queue.TaskQueue
import com.didi.sdk.foundation.tts.task.BytesPlayTask
import com.didi.sdk.foundation.tts.task.CommonPlayTask
import com.didi.sdk.foundation.tts.task.FilePlayTask
import com.didi.sdk.foundation.tts.task.IntPlayTask
import com.didi.sdk.foundation.tts.task.ListPlayTask
import com.didi.sdk.foundation.tts.task.TextPlayTask
import java.io.File
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 播报入口，负责创建播报任务并加入播报队列
 */
@Suppress("UNCHECKED_CAST")
class TtsHelper private constructor() {
    companion object {

        /**
         * Returned by `play` when no task is queued: null data, an unsupported type, or a list in
         * which no element can be converted.
         */
        private const val NO_TASK_ID = -1

        /**
         * 初始化播报引擎
         *
         * @param context
         */
        @JvmStatic
        fun init(context: Context) {
            // Passes the given context to the engine. Tasks created by `play` do not use this
            // context; they take theirs from `SpiDepsApi.getAppContext()`.
            TtsEngine.init(context)
        }

        /**
         * 默认是推送优先级[Priority.PUSH_MSG]的
         *
         * @param data 待播报数据 [String:播报文本 | Int:播报语音包ID | ByteArray:播放音频二进制块 | File:播放音频文件 | List<T>:播放列表]
         * @param priority 播报优先级 [Priority]
         * @param listener 播报相关事件回调 [PlayStateListener]
         * @param eventId 播报标记
         * @param businessType 播报业务类型
         * @param extInfo 用于扩展播报功能
         * @return 播报任务ID，未创建任务时为 -1
         * @see [PlayStateListener]
         */
        @JvmStatic
        @JvmOverloads
        fun play(data: Any?, priority: Priority? = Priority.PUSH_MSG,
                 listener: PlayStateListener? = null, eventId: String? = null,
                 /**
                  * @see [BusinessType]
                  */
                 businessType: String? = null, extInfo: String? = null): Int {
            // An explicit null priority is treated the same as the default, so `play(x, null)`
            // queues at `PUSH_MSG`.
            val finalPriority = priority ?: Priority.PUSH_MSG
            // Dispatch is by runtime type, and null data falls to `else`. `ArrayList`,
            // `LinkedList` and `CopyOnWriteArrayList` all implement `List`, so any of them enters
            // the list branch. An array is turned into a list and passed back through `play` with
            // the original, possibly null, priority.
            val task = when (data) {
                is Int -> IntPlayTask(SpiDepsApi.getAppContext(), finalPriority,
                        CommonPlayTask.PlayData(data), listener, eventId, businessType, extInfo)
                is String -> TextPlayTask(SpiDepsApi.getAppContext(), finalPriority,
                        CommonPlayTask.PlayData(data), listener, eventId, businessType, extInfo)
                is ByteArray -> BytesPlayTask(SpiDepsApi.getAppContext(), finalPriority,
                        CommonPlayTask.PlayData(data), listener, eventId, businessType, extInfo)
                is File -> FilePlayTask(SpiDepsApi.getAppContext(), finalPriority,
                        CommonPlayTask.PlayData(data), listener, eventId, businessType, extInfo)
                // 说明是list相关的播放逻辑，主要是做别的list类型的适配
                is List<*>, is ArrayList<*>, is LinkedList<*>, is CopyOnWriteArrayList<*> -> {
                    // Each element is converted on its own, and elements of unsupported types,
                    // including nested lists, are dropped. `ifEmpty { null }` turns an empty
                    // result into null. For example, `listOf("a", 2.5, 7)` yields two entries ("a"
                    // and 7), while `listOf(2.5)` yields null.
                    val playDataList = (data as Iterable<Any>).mapNotNull { createPayDataBySpecificType(it) }.ifEmpty { null }
                    // With a null list no `ListPlayTask` is built, so the `when` evaluates to null
                    // and `play` returns `NO_TASK_ID`.
                    playDataList?.let {
                        ListPlayTask(SpiDepsApi.getAppContext(), finalPriority, CommonPlayTask.PlayData(it), listener,
                                eventId, businessType, extInfo)
                    }
                }
                // 将数组转化成list类型播报
                is Array<*> -> return play(data.toList(), priority, listener, eventId, businessType, extInfo)
                else -> null
            }
            // Only a non-null task reaches the queue, and its id becomes the return value.
            task?.let { return addTask(it) }
            return NO_TASK_ID
        }

        /**
         * 将列表元素转换为播报数据，供[play]的列表播报使用
         */
        private fun createPayDataBySpecificType(data: Any?): CommonPlayTask.PlayData? {
            // Accepts the same single-value types as `play`, plus a `PlayData` that is passed
            // through unchanged. Anything else, or null, returns null so the caller can filter it
            // out.
            return when (data) {
                is Int -> CommonPlayTask.PlayData(data)
                is String -> CommonPlayTask.PlayData(data)
                is ByteArray -> CommonPlayTask.PlayData(data)
                is File -> CommonPlayTask.PlayData(data)
                is CommonPlayTask.PlayData -> data
                else -> null
            }
        }

        /**
         * 播报任务添加队列[CommonPlayTask]
         */
        private fun addTask(task: CommonPlayTask): Int {
            // The queue decides when and whether the task plays; this call only enqueues it.
            TaskQueue.instance.add(task)
            // This value is the id that callers later pass to `cancel`.
            return task.hashCode()
        }

        /**
         * 指定取消某个任务
         *
         * @param id
         */
        @JvmStatic
        fun cancel(id: Int) {
            // Expects an id returned by `play`; the queue resolves which task it refers to.
            TaskQueue.instance.cancel(id)
        }

        /**
         * 取消全部的任务
         */
        @JvmStatic
        fun cancelAll() {
            // Cancellation is delegated entirely to the queue; the helper keeps no task state of
            // its own.
            TaskQueue.instance.cancelAll()
        }

        /**
         * 释放资源
         *
         */
        @JvmStatic
        fun release() = TtsEngine.release()

        /**
         * 监听任务生命周期
         *
         * @param callback
         */
        @JvmStatic
        fun registerTaskCallback(callback: TtsListener?) {
            // The callback is passed as is, so a null value goes to the engine unchanged.
            TtsEngine.setTaskLifecycleListener(callback)
        }

        /**
         * 手动操作播报指令
         *
         * @param data
         * @param listener
         */
        @JvmStatic
        @JvmOverloads
        fun playManual(data: Any?, listener: PlayStateListener? = null) = play(data, Priority.MANUAL, listener)

        /**
         * 导航播报指令，业务类型为空字符串
         *
         * @param data
         * @param listener
         * @param eventId 播报标记
         */
        @JvmStatic
        @JvmOverloads
        fun playNavi(data: Any?, listener: PlayStateListener? = null,
                     eventId: String? = null) = play(data, Priority.NAVI, listener, eventId, "")

        /**
         * 订单播报
         *
         * @param data
         * @param listener
         * @return
         */
        @JvmStatic
        @JvmOverloads
        fun playOrder(data: Any?, listener: PlayStateListener? = null) = play(data, Priority.ORDER, listener)

        /**
         * 行程相关播报，业务类型为 "1"
         *
         * @param data
         * @param priority
         * @param listener
         * @param eventId
         * @param extInfo
         * @return
         */
        @JvmStatic
        @JvmOverloads
        fun playFromTrip(data: Any?, priority: Priority?, listener: PlayStateListener? = null,
                         eventId: String? = null, extInfo: String? = null) =
                play(data, priority, listener, eventId, "1", extInfo)

        /**
         * DMC播报，业务类型为 "3"
         *
         * @param data
         * @param priority
         * @param listener
         * @param eventId
         * @param extInfo
         * @return
         */
        @JvmStatic
        @JvmOverloads
        fun playFromDMC(data: Any?, priority: Priority?, listener: PlayStateListener? = null,
                        eventId: String? = null, extInfo: String? = null) =
                play(data, priority, listener, eventId, "3", extInfo)

    }


}
