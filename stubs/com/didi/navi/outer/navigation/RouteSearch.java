/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

public class RouteSearch {

    /** Told when a route search starts, ends with its routes or error, or is cancelled. */
    public interface RouteSearchCallback {
        void onSearchStarted();

        void onSearchFinished(SearchRouteResultWrapper wrapper);

        void onSearchCancelled();

        /** Every retry failed and no route came back. */
        default void onRetryExhausted() {
        }
    }
}
