package com.didi.casper.core.engine

import com.didi.casper.core.render.CARenderEngineProtocol

/**
 * Factory of all handlers
 */
object CAHandlerFactory {
    /**
     * Keys are either protocol Class objects or engine-name Strings; the two kinds never collide
     * because a String never equals a Class.
     */
    private val handlers = mutableMapOf<Any, Any>()

    /**
     * Register a handler with a specific protocol. Handler must implements the protocol for use
     * @param handler the handler to be register
     * @param protocol the protocol the handler follows
     */
    fun registerHandler(handler: Any, protocol: Class<*>) {
        // One handler per protocol; registering again replaces the previous handler.
        handlers[protocol] = handler
    }

    /**
     * Get a handler registered with the protocol
     * @param protocol the protocol of the handler
     * @return the handler corresponding to protocol. null is no handler has been registered
     */
    fun handlerForProtocol(protocol: Class<*>): Any? {
        return handlers[protocol]
    }

    /**
     * Register a render engine with a string identifier
     * @param engine identifier of the render engine
     * @param clazz class of the render engine
     */
    fun registerRenderEngine(engine: String, clazz: Class<out CARenderEngineProtocol>) {
        handlers[engine] = clazz
    }

    /**
     * Get the render engine class registered with a specific engine name
     * @param engine identifier of the render engine
     * @return the render engine class corresponding to the given name, null if none is registered
     */
    fun classForEngineName(engine: String): Class<*>? {
        // The safe cast gives null both for an unknown name and for a String key holding something
        // other than a Class.
        return handlers[engine] as? Class<*>
    }
}
