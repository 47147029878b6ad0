package com.didi.nav.driving.glidewrapper.exception

/**
 * Why a request failed, as the image provider reports it.
 */
class GlideWrapperException(message: String?, cause: Throwable? = null) : Exception(message, cause)
