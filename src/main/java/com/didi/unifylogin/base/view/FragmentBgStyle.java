package com.didi.unifylogin.base.view;

/** The background a sign-in page is drawn on. */
public enum FragmentBgStyle {
    DEFAULT_STYLE
}
