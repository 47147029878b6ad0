/*
 * Factory that builds an OrangeCallback for a session id and parameter bundle; SpiLoader resolves
 * it lazily.
 */
package com.didi.map.sdk.assistant.spi;

import android.content.Context;
import android.os.Bundle;

import com.didi.map.sdk.assistant.orange.OrangeCallback;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
public interface ServiceProvider {

    OrangeCallback createService(Context context, String sessionId, Bundle param);
}
