package com.didi.onehybrid.api.pool

/**
 * Object Pool
 */public interface Pool<T> {
    /**
     * Number of instances in the pool
     */
    fun size(): Int

    /**
     * Take out an object instance
     *
     * @return Object instance, may be null
     */
    fun acquire(): T?

    /**
     * Put in an object instance
     *
     * @return true: stored successfully; false: failed to store
     */
    fun release(instance: T): Boolean

    /**
     * Destroy the pool
     *
     * @param remainCount Number of instances to retain
     */
    fun destroy(remainCount: Int)
}
