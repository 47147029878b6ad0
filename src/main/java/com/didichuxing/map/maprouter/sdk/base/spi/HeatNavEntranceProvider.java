/*
 * Service interface found through the SPI loader. It supplies the IHeatNavEntrance and creates
 * recognition sessions bound to an Android Context.
 */
package com.didichuxing.map.maprouter.sdk.base.spi;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.IHeatNavEntrance;
import com.didichuxing.map.maprouter.sdk.base.completeRecognize;

@com.didichuxing.foundation.spi.annotation.ServiceInterface
public interface HeatNavEntranceProvider {
    /**
     * 获取HeatNav实例
     */
    IHeatNavEntrance getEntrance();

    completeRecognize.Session createSession(Context context);
}
