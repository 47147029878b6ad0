package com.didi.hawiinav.core.enlarge;

/**
 * Whether a junction's enlarged view is showing.
 */
public class EnlargeState {
}
