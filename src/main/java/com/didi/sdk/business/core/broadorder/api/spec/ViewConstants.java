/*
 * Two integer codes for a view being hidden (0) or shown (1).
 */
package com.didi.sdk.business.core.broadorder.api.spec;

public interface ViewConstants {
    int VIEW_HIDDEN = 0;
    int VIEW_SHOWN = 1;

}
