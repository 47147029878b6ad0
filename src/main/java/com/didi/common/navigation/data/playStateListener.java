package com.didi.common.navigation.data;

/** Data handed to the navigation engine; named as a type only. */
public class playStateListener {
}
