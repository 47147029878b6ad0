package com.didi.hawiinav.bubble;

/**
 * A road event item the guidance display shows.
 */
public class EventItemData {
}
