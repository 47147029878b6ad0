/*
 * Operations on a user's saved addresses: adding, removing, saving, updating and refreshing
 * address points, deleting an address, saving a remark and toggling the home/company switch. Every
 * method except showMessage takes an AddressParam. saveAddressPoiAsync differs from saveAddressPoi
 * by handing the HttpResultBase back through a DataCallback.
 */
package com.sdk.address.address.mvp;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

public interface AddressContract {
    void addAddressPoi(AddressParam param, RpcPoi poi);

    void deleteAddress(AddressParam param);

    void removeAddressPoi(AddressParam param, RpcPoi poi);

    void saveAddressPoi(AddressParam param, RpcPoi poi);

    void saveAddressPoiAsync(AddressParam param, RpcPoi poi, DataCallback<HttpResultBase> dataCallback);

    void saveAddressRemark(AddressParam param, String remark, boolean cityChanged);

    void refreshAddresses(AddressParam param);

    void setHomeCompanySwitch(AddressParam param, boolean open);

    void showMessage(int type);

    void updateAddressPoi(AddressParam param, RpcPoi poi);
}
