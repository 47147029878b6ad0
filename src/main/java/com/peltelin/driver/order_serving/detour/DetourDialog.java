package com.peltelin.driver.order_serving.detour;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse.NOrderFinishData.BargainInterceptInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.util.FinishOrderUtil;

/**
 * The server held the finish of a trip that went the long way: the driver picks one of its two
 * offers, and the finish is sent again with that offer's token and type.
 */
public class DetourDialog extends DialogFragment {

    private static final String KEY_INFO = "detour_info";
    private static final String KEY_ORDER = "detour_order";
    private static final String KEY_BILL = "detour_bill";

    public static DetourDialog newInstance(BargainInterceptInfo info, NOrderInfo order, Bundle bill) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_INFO, info);
        args.putSerializable(KEY_ORDER, order);
        args.putBundle(KEY_BILL, bill);
        DetourDialog dialog = new DetourDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BargainInterceptInfo info = (BargainInterceptInfo) requireArguments().getSerializable(KEY_INFO);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(info.title)
                .setMessage(info.playTxt)
                .setNegativeButton(info.leftData.buttonText, (d, which) -> choose(info, info.leftData))
                .setPositiveButton(info.rightData.buttonText, (d, which) -> choose(info, info.rightData))
                .create();
    }

    private void choose(BargainInterceptInfo info, BargainInterceptInfo.CommonData option) {
        FragmentActivity activity = getActivity();
        NOrderInfo order = (NOrderInfo) requireArguments().getSerializable(KEY_ORDER);
        new FinishOrderUtil(activity, order, null, requireArguments().getBundle(KEY_BILL),
                info.strategyType, option.buttonToken, option.selectType).finishOrder();
    }
}
