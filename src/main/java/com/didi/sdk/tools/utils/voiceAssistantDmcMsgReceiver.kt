package com.didi.sdk.tools.utils

/**
 * Reads and writes a declared field by reflection: on an object its own field, on a Class its
 * static field. A missing field reads as null and is not written.
 */
object voiceAssistantDmcMsgReceiver {

    @JvmStatic
    fun getField(target: Any, name: String): Any? {
        val field = findField(target, name) ?: return null
        return field.get(if (target is Class<*>) null else target)
    }

    @JvmStatic
    fun setField(target: Any, name: String, value: Any?) {
        findField(target, name)?.set(if (target is Class<*>) null else target, value)
    }

    private fun findField(target: Any, name: String): java.lang.reflect.Field? {
        var type: Class<*>? = if (target is Class<*>) target else target.javaClass
        while (type != null) {
            try {
                return type.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        return null
    }
}
