package com.didi.sdk.map.mappoiselect;

import com.sdk.poibase.model.RpcPoi;

/**
 * The 6.0 pickup pin: when the map comes to rest on a departure that has a wind sock (a park
 * line to draw), its idle listener hears of it, and of the reset that clears it.
 */
public class DepartureController60 extends DepartureController {

    public interface DepartureIdleListener {

        void onDepartureIdleWithWindSock(RpcPoi address);

        void onDepartureReset();
    }
}
