package com.peltelin.driver.app;

import com.peltelin.driver.home.banner.HomeBanner;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The application Robolectric starts for each test (its "Test" name beside the manifest's): the
 * app's own, with what an earlier test left in process-wide state cleared first.
 */
public class TestMasterDriverApplication extends MasterDriverApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        // A sticky loading state left by an unanswered home request keeps the refresh icon turning.
        EventBus.getDefault().removeAllStickyEvents();
        // A home page an earlier test left open no longer waits for its popup banner, whose request
        // a running-order answer would send to this test's server.
        HomeBanner.cancelShow();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
