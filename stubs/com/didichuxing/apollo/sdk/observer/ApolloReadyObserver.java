/* Stand-in for the Apollo toggle SDK: told each time the toggles have been (re)loaded. */
package com.didichuxing.apollo.sdk.observer;

public interface ApolloReadyObserver {
    void onReady();
}
