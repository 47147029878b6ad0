/*
 * Empty holder with no members; the private constructor blocks instantiation.
 */
package com.didi.sdk.foundation.apollo.config;

public final class ApolloHelper {
    
    private ApolloHelper() {
    }
}
