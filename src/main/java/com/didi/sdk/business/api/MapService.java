package com.didi.sdk.business.api;

import com.didi.map.sug.business.data.SugDriverInfo;
import com.didichuxing.foundation.spi.ServiceLoaders;

import kotlin.jvm.functions.Function0;

/**
 * What the map's place search is given by the app: who the driver is, through the
 * {@link SugDriverInfoProvider} found by the service loader (null when the app gives none).
 */
public final class MapService {

    private static final MapService INSTANCE = new MapService();

    private MapService() {
    }

    public static MapService getInstance() {
        return INSTANCE;
    }

    public SugDriverInfoProvider getSugDriverInfoProvider() {
        return ServiceLoaders.load(SugDriverInfoProvider.class).get();
    }

    public interface SugDriverInfoProvider {
        Function0<SugDriverInfo> getSugDriverInfoSupplier();
    }
}
