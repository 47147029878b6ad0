/*
 * Declares a single checked-state query, shared by LoginView and LoginDelegate.
 */
package com.didi.unifylogin.base.view.contract;

public interface Checkable {
    boolean isChecked();
}
