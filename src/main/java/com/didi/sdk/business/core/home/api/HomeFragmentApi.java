/*
 * Service contract that supplies the home Fragment and a refresh call.
 */
package com.didi.sdk.business.core.home.api;

import androidx.fragment.app.Fragment;

@com.didichuxing.foundation.spi.annotation.ServiceInterface
public interface HomeFragmentApi {
    Fragment getFragment();
    
    void refresh();
}
