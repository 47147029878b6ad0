/* Stand-in for the Apollo toggle SDK: the answer of an asynchronous toggle lookup. */
package com.didichuxing.apollo.sdk;

public class ApolloResult {
    public interface Callback {
        void onResult(ApolloResult result);
    }

    private final IToggle toggle;

    ApolloResult(IToggle toggle) {
        this.toggle = toggle;
    }

    public IToggle getToggle() {
        return toggle;
    }
}
