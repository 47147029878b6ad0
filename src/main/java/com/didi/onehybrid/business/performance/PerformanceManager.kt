package com.didi.onehybrid.business.performance

import java.util.concurrent.ConcurrentHashMap

/** The performance a page reports (timings, first paint), kept until it is sent. */
class PerformanceManager private constructor() {

    private val records = ConcurrentHashMap<String, Any>()

    /** The records so far; the manager is empty afterwards. */
    fun takeRecords(): Map<String, Any> {
        val taken = HashMap(records)
        taken.keys.forEach { records.remove(it) }
        return taken
    }

    companion object {
        private val instance = PerformanceManager()

        @JvmStatic
        fun getInstance(): PerformanceManager = instance
    }
}
