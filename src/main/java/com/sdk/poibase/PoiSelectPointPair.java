/*
 * Pairs a selected RpcPoi with its city and with address and source types, so a selection page can
 * hand the choice back.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

/**
 * 向选择页面返回的数据类
 */
public class PoiSelectPointPair implements Serializable, Cloneable {
    public PoiSelectPointPair() {
    }

    /**
     * Leaves addressType and sourceType at 0 and rpcCity null.
     */
    public PoiSelectPointPair(RpcPoi rpcPoi) {
        this.rpcPoi = rpcPoi;
    }

    public int addressType;
    public RpcPoi rpcPoi;

    /**
     * 地址类型
     * 1.首页输入
     * 2.制定切换
     * 3.主动推荐
     */
    public int sourceType;

    public RpcCity rpcCity;


    private static final long serialVersionUID = -8924097149589702118L;


    /**
     * False for a null rpcPoi as well as for an invalid one.
     */
    public boolean hasValidPoi() {
        return rpcPoi != null && rpcPoi.isValid();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public PoiSelectPointPair copy() {
        PoiSelectPointPair outPoiSelectPar = null;
        try {
            // super here is Object, so the copy is shallow: rpcPoi and rpcCity are shared with the
            // original, and only the int fields are independent.
            outPoiSelectPar = (PoiSelectPointPair) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return outPoiSelectPar;
    }

    @Override
    public String toString() {
        return "PoiSelectPointPair{" +
                "addressType=" + addressType +
                ", rpcPoi=" + rpcPoi +
                ", sourceType=" + sourceType +
                ", rpcCity=" + rpcCity +
                '}';
    }
}
