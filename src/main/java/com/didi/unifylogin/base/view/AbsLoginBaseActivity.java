package com.didi.unifylogin.base.view;

import androidx.fragment.app.FragmentActivity;

/** The activity that hosts the sign-in pages. */
public abstract class AbsLoginBaseActivity extends FragmentActivity {
}
