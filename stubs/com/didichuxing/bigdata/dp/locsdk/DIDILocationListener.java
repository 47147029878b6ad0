/* Stand-in for the in-house location SDK: receives fixes, errors and provider status. */
package com.didichuxing.bigdata.dp.locsdk;

public interface DIDILocationListener {
    void onLocationChanged(DIDILocation location);

    void onLocationError(int errCode, ErrInfo errInfo);

    void onStatusUpdate(String provider, int status, String description);
}
