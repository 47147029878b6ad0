package com.didi.ph.foundation.service;

import android.app.Application;

/** What Foundation.init starts, found through the service loader. */
public interface FoundationService {

    void init(Application application);
}
