package com.didi.hawiinav.bubble;

/**
 * An item shown as a bubble beside a route on the map; extraData is what the server sent along
 * with it, handed on untouched.
 */
public class BubbleItem {

    public Object extraData;
}
