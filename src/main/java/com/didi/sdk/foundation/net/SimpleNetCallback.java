package com.didi.sdk.foundation.net;

/**
 * A callback for requests whose result nobody reads.
 */
public class SimpleNetCallback extends NetRequestCallbackAdapter<String> {
}
