/*
 * Extends the login view contract so a view can also expose an ActionResponse action.
 */
package com.didi.unifylogin.base.view.contract;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;

public interface ActionLoginView extends LoginView {
    ActionResponse.Action getAction();
}
