/*
 * Single-method callback for receiving an NIndexMenuResponse menu response.
 */
package com.peltelin.driver.home.main.homepage;

import com.peltelin.driver.home.model.NIndexMenuResponse;

public interface MenuResponseListener {

    void onMenuResponse(NIndexMenuResponse response);
}
