package com.didi.nav.sdk.common.args;

/**
 * The arguments a trip stage is started with.
 */
public class TripArgs {
}
