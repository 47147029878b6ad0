/*
 * Three int mode codes; MODE_A is 3, so letters don't follow values.
 */
package com.didichuxing.tracklib.base;

public interface TrackModes
{
    int MODE_B = 1;
    int MODE_C = 2;
    int MODE_A = 3;
}
