/*
 * Static JSON helpers, callable from Java through @JvmStatic: null-safe conversion to a string,
 * and a copy of an object with one extra key.
 */
package com.didi.sdk.foundation.hybrid.utils

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class JsonUtil {

    companion object {
        /**
         * json对象转成字符串；
         * 传入null时返回null。
         *
         * @param json json对象
         * @return json字符串
         */
        @JvmStatic
        fun jsonToString(json: JSONObject?): String? {
            return json?.toString()
        }

        /**
         * 复制json对象并加入一个kv；
         * 出错时返回null
         *
         * @param src JSONObject对象
         * @param extras key和value
         * @return 包装后的JSONObject
         */
        @JvmStatic
        fun copyFrom(src: JSONObject?, extras: Pair<String, Any?>): JSONObject? {
            return try {
                // Builds a fresh object so src stays unchanged, but nested values are shared
                // rather than deep-copied.
                JSONObject().also { newJson ->
                    src?.keys()?.forEach {
                        newJson.put(it, src.opt(it))
                    }
                    // Written after the copy, so it overrides a same-named key from src; a null
                    // value removes the key instead.
                    newJson.put(extras.first, extras.second)
                }
            } catch (ex: Throwable) {
                // Any failure, such as put rejecting a NaN Double, returns null rather than a
                // partial copy.
                null
            }
        }
    }

}
