package com.didi.casper.core.engine

import com.didi.casper.core.render.CARenderEngineProtocol
import com.didi.casper.core.render.createRenderEngine
import com.didi.casper.core.sdkconfig.CasperConfig

/**
 * A engine should be provided to user
 */
object CACasperSDKEngine {
    /**
     * Must be set through initSDKEnvironmentWithConfig before getCACasperConfig is called,
     * otherwise reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var config: CasperConfig


    /**
     * A later call replaces the stored config.
     */
    fun initSDKEnvironmentWithConfig(cfg: CasperConfig){
        config = cfg
    }

    /**
     * Register a render engine with a string identifier
     * @param engineName identifier of the render engine
     * @param renderEngineClazz class of the render engine
     */
    fun registerRenderEngine(engineName: String, renderEngineClazz: Class<out CARenderEngineProtocol>){
        // Engine names share one map with handler protocols, so a name only clashes with another
        // engine name, and registering the same name again replaces the earlier class.
        CAHandlerFactory.registerRenderEngine(engineName, renderEngineClazz)
    }

    /**
     * Get a render engine instance with specific engine name
     * @param engineName identifier of the render engine
     * @return the render engine instance corresponding to the given name
     */
    fun getRenderEngineInstance(engineName: String): CARenderEngineProtocol?{
        // The class lookup is null when the name was never registered.
        return createRenderEngine(CAHandlerFactory.classForEngineName(engineName))
    }

    /**
     * Register a handler with a specific protocol. Handler must implements the protocol for use
     * @param handler the handler to be register
     * @param protocol the protocol the handler follows
     */
    fun registerHandler(handler: Any, protocol: Class<out Any>) {
        CAHandlerFactory.registerHandler(handler, protocol)
    }

    /**
     * Get a handler registered with the protocol
     * @param protocol the protocol of the handler
     * @return the handler corresponding to protocol. null is no handler has been registered
     */
    fun handlerForProtocol(protocol: Class<out Any>): Any? {
        return CAHandlerFactory.handlerForProtocol(protocol)
    }

    /**
     * Throws if initSDKEnvironmentWithConfig has not run yet.
     */
    fun getCACasperConfig() : CasperConfig{
        return config
    }
}
