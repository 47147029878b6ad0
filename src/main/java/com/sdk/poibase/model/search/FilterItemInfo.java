/*
 * Gson-mapped filter option whose valueList holds more options of the same type, so one instance
 * can root a tree of choices with names, parameter names, choice and level limits, and selection
 * flags.
 */
package com.sdk.poibase.model.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 筛选器的选项列表
 */
public class FilterItemInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = -7064787639019190877L;

    @SerializedName("name")
    public String name;
    @SerializedName("param_name")
    public String paramName;
    @SerializedName("value_list")
    public ArrayList<FilterItemInfo> valueList;
    @SerializedName("multi_choice")
    public int multiChoice;
    @SerializedName("max_level")
    public int maxLevel;
    @SerializedName("extend")
    public String extend;
    @SerializedName("show_able")
    public boolean showAble;
    @SerializedName("selected")
    public boolean selected;

    /**
     * Delegates to copy(), so it gives the same shallow copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * 拷贝一份副本
     *
     * @return 返回一个拷贝的副本，如果拷贝的过程中发生异常，则返回空值
     */
    public FilterItemInfo copy() {
        FilterItemInfo newItem = null;
        try {
            // Object.clone copies field values only, so the copy shares the same valueList and
            // nested items with the original; changing a nested option's selected flag shows in
            // both. Since the class implements Cloneable, this call does not throw here.
            newItem = (FilterItemInfo)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newItem;
    }

}
