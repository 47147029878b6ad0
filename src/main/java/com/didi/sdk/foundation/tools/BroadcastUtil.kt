package com.didi.sdk.foundation.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * BroadcastUtil
 *
 * 广播工具类
 *
 * 功能说明：
 * 1. 提供统一的广播注册、发送、注销接口
 * 2. 支持进程内广播（LocalBroadcastManager）和系统广播
 * 3. 支持多种参数形式的 API 设计
 * 4. 自动异常处理，区分 Debug 和 Release 环境
 *
 * 异常处理：Debug 抛出异常，Release 仅打印堆栈
 *
 * 常见应用场景：
 * 1. 注册本地广播：BroadcastUtil.registerLocal(receiver, "action1", "action2")
 * 2. 发送本地广播：BroadcastUtil.sendLocalBroadcast("action") { intent -> intent }
 * 3. 注册系统广播：BroadcastUtil.registerSystem(receiver, "action")
 * 4. 注销广播：BroadcastUtil.unregisterLocal(receiver)
 *
 * 注意：
 * - 本地广播仅在应用进程内有效，不需要权限
 * - 系统广播可以跨进程，但需要注意安全性
 * - 注册后记得及时注销，避免内存泄漏
 */
object BroadcastUtil {

    // 应用上下文（懒加载）
    private val appContext: Context by lazy {
        // The context is fetched on first use, so a failure here surfaces inside runCatching on
        // the first system call and goes through handleException.
        AppContextSupplier.context
    }

    // 本地广播管理器（懒加载）
    private val local: LocalBroadcastManager by lazy {
        LocalBroadcastManagerSupplier.localBroadcastManager
    }

    // 调试标记（懒加载）
    private val isDebuggable: Boolean by lazy {
        // This is read once and cached, so later changes to the source have no effect for the life
        // of the process.
        DebuggableSupplier.isEnabled
    }

    /**
     * 注册本地广播（使用 IntentFilter）
     *
     * @param receiver 广播接收器
     * @param filter IntentFilter 对象
     */
    @JvmStatic
    fun registerLocal(receiver: BroadcastReceiver, filter: IntentFilter) {
        runCatching {
            // Every registration uses the shared LocalBroadcastManager, so a receiver must be
            // removed with unregisterLocal, not unregisterSystem.
            local.registerReceiver(receiver, filter)
        }.onFailure {
            handleException(it)
        }
    }

    /**
     * 注册本地广播（使用 action 字符串）
     *
     * @param receiver 广播接收器
     * @param actions 广播 action 字符串列表
     */
    @JvmStatic
    fun registerLocal(receiver: BroadcastReceiver, vararg actions: String) {
        runCatching {
            local.registerReceiver(
                receiver,
                IntentFilter().apply {
                    // An empty actions list yields a filter that matches no action.
                    actions.forEach { addAction(it) }
                }
            )
        }.onFailure {
            handleException(it)
        }
    }

    /**
     * 注册本地广播（使用 action 列表）
     *
     * @param receiver 广播接收器
     * @param actions 广播 action 列表
     */
    @JvmStatic
    fun registerLocal(receiver: BroadcastReceiver, actions: Iterable<String>) {
        runCatching {
            local.registerReceiver(
                receiver,
                IntentFilter().apply {
                    actions.forEach { addAction(it) }
                }
            )
        }.onFailure {
            handleException(it)
        }
    }

    /**
     * 注销本地广播接收器
     *
     * @param receiver 广播接收器
     */
    @JvmStatic
    fun unregisterLocal(receiver: BroadcastReceiver) {
        runCatching {
            local.unregisterReceiver(receiver)
        }.onFailure {
            handleException(it)
        }
    }

    /**
     * 发送本地广播（直接传入 Intent）
     *
     * @param intent 广播 Intent
     * @param sync 是否同步发送（默认异步）
     * @return 异步发送时为 sendBroadcast 的结果，同步发送或失败时为 Unit
     */
    @JvmStatic
    @JvmOverloads
    fun sendLocalBroadcast(intent: Intent, sync: Boolean = false): Any {
        return runCatching {
            if (sync) {
                // sendBroadcastSync delivers to matching receivers before returning, so the result
                // is Unit here. The asynchronous branch returns sendBroadcast's Boolean, which is
                // why the return type is Any.
                local.sendBroadcastSync(intent)
            } else {
                local.sendBroadcast(intent)
            }
        }.onFailure {
            handleException(it)
        }.getOrDefault(Unit)
    }

    /**
     * 发送本地广播（通过 action 和参数构造）
     *
     * @param action 广播 action
     * @param addParamFun 参数构建函数（可选）
     * @param sync 是否同步发送（默认异步）
     * @return 发送的 Intent 对象，失败时为 Unit
     */
    @JvmStatic
    @JvmOverloads
    fun sendLocalBroadcast(
        action: String,
        addParamFun: ((Intent) -> Intent)? = null,
        sync: Boolean = false
    ): Any {
        return runCatching {
            val intent = Intent(action)
            // The builder's return value is ignored, so extras must be put on the passed-in intent
            // itself. Returning a new Intent from the lambda has no effect on what is sent.
            addParamFun?.invoke(intent)
            if (sync) {
                local.sendBroadcastSync(intent)
            } else {
                local.sendBroadcast(intent)
            }
            // On success the caller gets the Intent that was sent, not the send result. Callers
            // must check the runtime type, because a caught failure yields Unit instead.
            intent
        }.onFailure {
            handleException(it)
        }.getOrDefault(Unit)
    }

    /**
     * 注册系统广播（使用 IntentFilter）
     *
     * @param receiver 广播接收器
     * @param filter IntentFilter 对象
     * @return registerReceiver 的结果，失败时为 Unit
     */
    @JvmStatic
    fun registerSystem(receiver: BroadcastReceiver, filter: IntentFilter): Any? {
        return runCatching {
            Log.i("KfUtils", "registerSystem filter >>>>>>  $receiver")
            // This only logs each action; the filter passed in is registered unchanged.
            for (i in filter.actionsIterator()) {
                Log.i("KfUtils", "registerSystem $i")
            }
            Log.i("KfUtils", "registerSystem filter <<<<<<")
            appContext.registerReceiver(receiver, filter)
        }.onFailure {
            // On a caught failure this returns Unit rather than null, so a null check alone does
            // not show that registration failed.
            handleException(it)
        }.getOrDefault(Unit)
    }

    /**
     * 注册系统广播（使用 action 字符串）
     *
     * @param receiver 广播接收器
     * @param actions 广播 action 字符串列表
     * @return registerReceiver 的结果，失败时为 Unit
     */
    @JvmStatic
    fun registerSystem(receiver: BroadcastReceiver, vararg actions: String): Any? {
        return runCatching {
            appContext.registerReceiver(
                receiver,
                IntentFilter().apply {
                    Log.i("KfUtils", "registerSystem vararg >>>>>>  $receiver")
                    for (i in actions.indices) {
                        Log.i("KfUtils", "registerSystem ${actions[i]}")
                    }
                    Log.i("KfUtils", "registerSystem vararg <<<<<<")

                    // Actions are added after logging, inside the apply block. With an empty
                    // vararg the filter has no actions, so the receiver never matches anything.
                    actions.forEach { addAction(it) }
                }
            )
        }.onFailure {
            handleException(it)
        }.getOrDefault(Unit)
    }

    /**
     * 注册系统广播（使用 action 列表）
     *
     * @param receiver 广播接收器
     * @param actions 广播 action 列表
     * @return registerReceiver 的结果，失败时为 Unit
     */
    @JvmStatic
    fun registerSystem(receiver: BroadcastReceiver, actions: Iterable<String>): Any? {
        return runCatching {
            appContext.registerReceiver(
                receiver,
                IntentFilter().apply {
                    Log.i("KfUtils", "registerSystem actions >>>>>> $receiver")
                    for (i in actions) {
                        Log.i("KfUtils", "registerSystem $i")
                    }
                    Log.i("KfUtils", "registerSystem actions <<<<<<")
                    // The Iterable is walked twice, once for logging and once here, so a
                    // single-pass Iterable would register no actions.
                    actions.forEach { addAction(it) }
                }
            )
        }.onFailure {
            handleException(it)
        }.getOrDefault(Unit)
    }

    /**
     * 注销系统广播接收器
     *
     * @param receiver 广播接收器
     */
    @JvmStatic
    fun unregisterSystem(receiver: BroadcastReceiver) {
        runCatching {
            Log.i("KfUtils", "unregisterSystem $receiver")
            // Unregistering a receiver that is not registered throws in the framework. That goes
            // to handleException, so it crashes debuggable builds and is only logged in release.
            appContext.unregisterReceiver(receiver)
        }.onFailure {
            handleException(it)
        }
    }

    /**
     * 发送系统广播（直接传入 Intent）
     *
     * @param intent 广播 Intent
     */
    @JvmStatic
    fun sendSystemBroadcast(intent: Intent) {
        runCatching {
            Log.i("KfUtils", "sendSystemBroadcast ${intent.action}")
            appContext.sendBroadcast(intent)
        }.onFailure {
            handleException(it)
        }
    }

    /**
     * 发送系统广播（通过 action 和参数构造）
     *
     * @param action 广播 action
     * @param addParamFun 参数构建函数（可选）
     */
    @JvmStatic
    @JvmOverloads
    fun sendSystemBroadcast(action: String, addParamFun: ((Intent) -> Intent)? = null) {
        runCatching {
            Log.i("KfUtils", "sendSystemBroadcast $action")
            // As with the local variant, only changes made to the given intent count, because the
            // builder's return value is dropped.
            appContext.sendBroadcast(Intent(action).also { addParamFun?.invoke(it) })
        }.onFailure {
            handleException(it)
        }
    }

    /**
     * 注册到本地广播（便捷方法，接收可空 receiver）
     *
     * @receiver 广播接收器（可空）
     * @param filter IntentFilter 对象
     */
    fun BroadcastReceiver?.registerToLocal(filter: IntentFilter): Unit? {
        // A null receiver is a no-op and returns null. A non-null receiver returns Unit even when
        // registration failed in release.
        return this?.let {
            registerLocal(it, filter)
        }
    }

    /**
     * 注册到本地广播（便捷方法，使用 action 列表）
     *
     * @receiver 广播接收器（可空）
     * @param actions 广播 action 列表
     */
    fun BroadcastReceiver?.registerToLocal(actions: Iterable<String>): Unit? {
        return this?.let {
            registerLocal(it, actions)
        }
    }

    /**
     * 从本地广播中注销（便捷方法，接收可空 receiver）
     *
     * @receiver 广播接收器（可空）
     */
    fun BroadcastReceiver?.unregisterFromLocal(): Unit? {
        return this?.let {
            unregisterLocal(it)
        }
    }

    /**
     * 注册到系统广播（便捷方法，接收可空 receiver）
     *
     * @receiver 广播接收器（可空）
     * @param filter IntentFilter 对象
     */
    fun BroadcastReceiver?.registerToSystem(filter: IntentFilter): Any? {
        // The result is null only for a null receiver. Otherwise it passes through
        // registerSystem's value, which is Unit on a caught failure.
        return this?.let { registerSystem(it, filter) }
    }

    /**
     * 注册到系统广播（便捷方法，使用 action 列表）
     *
     * @receiver 广播接收器（可空）
     * @param actions 广播 action 列表
     */
    fun BroadcastReceiver?.registerToSystem(actions: Iterable<String>): Any? {
        return this?.let { registerSystem(it, actions) }
    }

    /**
     * 从系统广播中注销（便捷方法，接收可空 receiver）
     *
     * @receiver 广播接收器（可空）
     */
    fun BroadcastReceiver?.unregisterFromSystem(): Unit? {
        return this?.let { unregisterSystem(it) }
    }

    /**
     * 统一异常处理
     *
     * Debug 环境抛出异常
     * Release 环境仅打印堆栈
     *
     * @param e 异常对象
     */
    private fun handleException(e: Throwable) {
        if (isDebuggable) {
            // In debuggable builds the failure is rethrown to the caller, so every wrapper here
            // can throw even though it looks guarded. Only release builds swallow and print the
            // stack trace.
            throw e
        }
        e.printStackTrace()
    }
}
