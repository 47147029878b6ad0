/*
 * Actions for selecting a point, each given a PoiSelectParam except showMessage: loading,
 * selecting, setting, saving, updating and clearing an RpcPoi, and saving a remark with a sync
 * flag.
 */
package com.sdk.address.address.mvp;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

public interface PoiSelectContract {
    void clearPoi(PoiSelectParam param, RpcPoi poi);

    void loadPoi(PoiSelectParam param);

    void savePoi(PoiSelectParam param, RpcPoi poi);

    void savePoiRemark(PoiSelectParam param, String remark, boolean syncChanged);

    void selectPoi(PoiSelectParam param);

    void setPoi(PoiSelectParam param, RpcPoi poi);

    void showMessage(int type);

    void updatePoi(PoiSelectParam param, RpcPoi poi);
}
