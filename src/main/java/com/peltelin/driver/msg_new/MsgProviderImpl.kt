/*
 * Registers this class through the SPI annotation as the provider of the message-center TTS
 * interceptor. Each call hands out a new TTSInterceptor.
 */
package com.peltelin.driver.msg_new

import com.didi.sdk.business.core.msg.api.MsgTTSInterceptorServiceProvider
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration

@ProcedureDeclaration(value = MsgTTSInterceptorServiceProvider::class)
class MsgProviderImpl : MsgTTSInterceptorServiceProvider{
	override fun getITTSInterceptor(): MsgTTSInterceptorServiceProvider.IMsgCenterTTSInterceptor {
		return TTSInterceptor()
	}
}
