package com.didi.common.navigation.data;

/** A walking route's data, as the walk line hands it to its callback. */
public class WalkNavData {
}
