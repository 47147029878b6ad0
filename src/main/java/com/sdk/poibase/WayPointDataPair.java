/*
 * Serializable record of one way point: its RpcPoi, address type, passed and editable flags,
 * source type and city.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

public class WayPointDataPair implements Serializable {

    public WayPointDataPair() {
    }

    /**
     * rpcCity and sourceType keep their defaults (null and ""), and isEnableEdit stays true.
     */
    public WayPointDataPair(int addressType, boolean isHasPass, RpcPoi data) {
        this.addressType = addressType;
        this.isHasPass = isHasPass;
        this.rpcPoi = data;
    }

    // 推荐
    public static String recType = "rec";
    // 搜索
    public static String sugType = "sug";

    public int addressType;

    //已经经过
    public boolean isHasPass = false;
    public RpcPoi rpcPoi;
    //途经点是否可以编辑
    public boolean isEnableEdit = true;
    private static final long serialVersionUID = 44383079964702234L;
    // 返回到途经点选择页面的sourceType
    public String sourceType = "";

    // 当前途经点的城市信息
    public RpcCity rpcCity;

    @Override
    public String toString() {
        return "WayPointDataPair{" +
                "addressType=" + addressType +
                ", mRpcPoi=" + (rpcPoi == null ? "null" : rpcPoi) +
                '}';
    }
}
