/*
 * Callbacks the presenter uses to show the loaded addresses and to read or set the backup-sync
 * switch.
 */
package com.sdk.address.address.view;

import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.ArrayList;

/**
 * 常用地址设置MVP view
 */
public interface CommonAddressView extends com.sdk.address.fastframe.BaseView {
    void showCommonAddresses(ArrayList<RpcCommonPoi> commonAddresses);

    void setBackupSwitch(boolean isOn);

    boolean isBackupSwitchOn();
}
