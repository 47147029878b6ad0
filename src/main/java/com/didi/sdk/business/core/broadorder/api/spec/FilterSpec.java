/*
 * Declares a chainable spec made of a mode, three optional sub-modes and a filter type, plus
 * integer codes for them. Getters return Integer so an unset sub-mode can be null, and reset
 * restores defaults.
 */
package com.didi.sdk.business.core.broadorder.api.spec;

public interface FilterSpec {

    int TYPE_ZERO = 0;
    int TYPE_ONE = 1;
    int TYPE_TWO_ALT = 2;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;
    int TYPE_FOUR = 4;
    int TYPE_FIVE = 5;

    int TYPE_SIX = 6;
    int TYPE_ONE_ALT = 1;
    int TYPE_1001 = 1001;
    int TYPE_1002 = 1002;
    int TYPE_1003 = 1003;
    int TYPE_1004 = 1004;

    Integer getMode();
    FilterSpec setMode(int mode);

    Integer getModeA();
    FilterSpec setModeA(int mode);

    Integer getModeB();
    FilterSpec setModeB(int mode);

    Integer getModeC();
    FilterSpec setModeC(int mode);

    Integer getFilterType();
    FilterSpec setFilterType(int filterType);

    FilterSpec reset();
}
