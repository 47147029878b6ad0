/*
 * Actions for the common-address page, each given an AddressParam: loading fresh or cached
 * addresses, toggling the home/company switch, and refreshing by key.
 */
package com.sdk.address.address.mvp;

import com.sdk.poibase.AddressParam;

public interface CommonAddressContract {
    void loadAddresses(AddressParam param);

    void loadCachedAddresses(AddressParam param);

    void switchHomeCompany(AddressParam param, boolean open);

    void updateAddress(AddressParam param, String commonKey);
}
