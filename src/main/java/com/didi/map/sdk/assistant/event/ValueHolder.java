/*
 * A mutable holder for one int, which stays 0 until a caller sets it.
 */
package com.didi.map.sdk.assistant.event;

public class ValueHolder {

    public int value;
}
