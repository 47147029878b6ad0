package com.didi.sdk.business.core.modesettings.view.base;

/**
 * The view side of a mode-setting page, driven by its {@link BasePresenter}.
 */
public interface BaseView {
}
