package com.didi.sdk.foundation.passport.view;

import androidx.fragment.app.FragmentActivity;

/**
 * The login flow's ID-card validation page. The sign-in service that fills it is not rebuilt
 * here, so the page is a plain screen that the app's activity router recognises.
 */
public class ValidateIdCardActivity extends FragmentActivity {
}
