/*
 * Implements FilterSpec as a mutable holder whose setters write public fields and return this, so
 * one instance can be reset and refilled in a chain. New instances come only from create. copyOf
 * hands back the spec it is given after resetting it in place. FilterType lists the filter-type
 * codes as compile-time constants with source retention, so it has no runtime presence.
 */
package com.didi.sdk.business.core.broadorder.api.spec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FilterSpecBuilder implements FilterSpec {

    public Integer mModeA;
    public Integer mModeB;
    public Integer mModeC;
    public Integer mMode;
    public int mFilterType;

    /**
     * The mode of 3 set here never reaches callers of create, because create calls reset, which
     * sets it to 2.
     */
    private FilterSpecBuilder() {
        mMode = 3;
        mFilterType = FilterType.FILTER_TYPE_0;
    }

    public static FilterSpec create() {
        return new FilterSpecBuilder().reset();
    }

    public static FilterSpec copyOf(FilterSpec filterSpec) {
        return filterSpec.reset();
    }

    @Override
    public Integer getMode() {
        return mMode;
    }

    @Override
    public FilterSpec setMode(int mode) {
        mMode = mode;
        return this;
    }

    @Override
    public Integer getModeA() {
        return mModeA;
    }

    @Override
    public FilterSpec setModeA(int modeA) {
        mModeA = modeA;
        return this;
    }

    @Override
    public Integer getModeB() {
        return mModeB;
    }

    @Override
    public FilterSpec setModeB(int modeB) {
        mModeB = modeB;
        return this;
    }

    @Override
    public Integer getModeC() {
        return mModeC;
    }

    @Override
    public FilterSpec setModeC(int modeC) {
        mModeC = modeC;
        return this;
    }

    @Override
    public Integer getFilterType() {
        return mFilterType;
    }

    @Override
    public FilterSpec setFilterType(int filterType) {
        this.mFilterType = filterType;
        return this;
    }

    @Override
    public FilterSpec reset() {
        mMode = 2;
        mModeA = null;
        mModeB = null;
        mModeC = null;
        mFilterType = FilterType.FILTER_TYPE_0;
        return this;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterType {
        int FILTER_TYPE_0 = 0;
        int FILTER_TYPE_1 = 1;
        int FILTER_TYPE_2 = 2;
        int FILTER_TYPE_3 = 3;
        int FILTER_TYPE_4 = 4;
        int FILTER_TYPE_5 = 5;
        int FILTER_TYPE_6 = 6;
        int FILTER_TYPE_7 = 7;
        int FILTER_TYPE_8 = 8;
        int FILTER_TYPE_9 = 9;
    }
}
