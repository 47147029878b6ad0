package com.didi.unifylogin.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sign-in SDK's API facade.
 */
public final class LoginApiFacade {
    private static final List<ILoginConfigApi.Law> laws = new ArrayList<>();
    private static final ILoginConfigApi CONFIG_API = newLaws -> {
        synchronized (laws) {
            laws.clear();
            if (newLaws != null) {
                laws.addAll(newLaws);
            }
        }
    };

    private LoginApiFacade() {
    }

    public static ILoginConfigApi getConfigApi() {
        return CONFIG_API;
    }
}
