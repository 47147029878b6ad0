package com.didi.unifylogin.api;

import java.util.List;

/**
 * Stand-in for the sign-in SDK's configuration API: the legal texts shown on the sign-in page.
 */
public interface ILoginConfigApi {
    void updateLaws(List<Law> laws);

    class Law {
        public String name;
        public String url;
    }
}
