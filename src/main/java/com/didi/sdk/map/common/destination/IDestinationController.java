package com.didi.sdk.map.common.destination;

import com.didi.sdk.map.common.base.BaseListener;
import com.didi.sdk.map.common.base.IDestinationListener;
import com.sdk.poibase.model.RpcPoi;

/**
 * The drop-off pin as its page drives it: started and stopped with the page, told the place and
 * mode it shows, and heard through its address listeners.
 */
public interface IDestinationController extends DestinationView {

    void start();

    void stop();

    boolean isStarted();

    void setEnabled(boolean enabled);

    void setCardVisible(boolean visible);

    void addAddressChangeListener(IDestinationListener listener);

    void removeAddressChangeListener(IDestinationListener listener);

    /** Stops telling the listener that showBubble registered. */
    void removeBubble(BaseListener listener);

    void removeDestinationMarker();

    void setPoi(RpcPoi poi);

    void setOperationType(String operationType);

    void setMode(String mode);

    void setDragPoi(RpcPoi dragPoi);

    void setAbsorbAddress(RpcPoi rpcPoi, String addressName);

    /** The POI picked from the suggestion list: the pin moves to it. */
    void setSugRecPoi(RpcPoi rpcPoi);

    /** Whether dragging the map asks for the address under the pin. */
    void setSupportDragReverse(boolean support);
}
