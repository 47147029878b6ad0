package com.didi.common.navigation.data;

/** A navigation option handed to the engine; named as a type only. */
public enum DriverNavType {
}
