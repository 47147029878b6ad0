/*
 * Builds order-selector dialogs for the dialog service, so the service can create them without
 * knowing the concrete fragment class.
 */
package com.didi.sdk.business.core.orderselector.view.widgets.dialog;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.orderselector.view.widgets.fragment.OrderSelectorDialogFragment;

public class OrderSelectorDialogFactory implements DialogServiceProvider.DialogFactory {
    @Override
    public DialogFragment create(DialogServiceProvider.DialogInfo dialogInfo) {
        // A new fragment is built on every call and wraps the given DialogInfo, so nothing is
        // cached.
        return new OrderSelectorDialogFragment(dialogInfo);
    }
}
