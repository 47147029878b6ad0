/*
 * An empty class with no members or behaviour.
 */
package com.didichuxing.sdk.alphaface.utils;

public class AlphaRuntime {
}
