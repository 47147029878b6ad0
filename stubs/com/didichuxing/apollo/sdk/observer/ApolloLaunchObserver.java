/* Stand-in for the Apollo toggle SDK: told when the toggles are first loaded. */
package com.didichuxing.apollo.sdk.observer;

public interface ApolloLaunchObserver {
    void onLaunch();
}
