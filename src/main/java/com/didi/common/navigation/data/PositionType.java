package com.didi.common.navigation.data;

/** Which end of the trip a position is. */
public enum PositionType {
    START,
    DESTINATION
}
