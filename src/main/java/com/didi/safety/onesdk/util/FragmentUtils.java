package com.didi.safety.onesdk.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Takes a page fragment off its screen. */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    public static void removeFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.getFragmentManager() == null) {
            return;
        }
        FragmentManager fm = fragment.getFragmentManager();
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
