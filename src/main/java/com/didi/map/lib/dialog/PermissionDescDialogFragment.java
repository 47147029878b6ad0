/*
 * A modal dialog that shows a title, content, description and two buttons, with texts and click
 * handlers taken from a DialogParams object given to newInstance. onCreate applies the dialog
 * style, onCreateDialog sets whether a tap outside the dialog cancels it, onCreateView fills the
 * inflated layout, and onStart sizes and dims the window once it exists. Button clicks go to the
 * caller's listeners along with this fragment, so the caller decides whether to dismiss. Any
 * dismissal reaches the optional dismiss listener.
 */
package com.didi.map.lib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.map.lib.R;

public class PermissionDescDialogFragment extends DialogFragment {

    private DialogParams params;

    private View rootView;
    private TextView titleView, contentView, descView, cancelView, confirmView;

    public static PermissionDescDialogFragment newInstance(DialogParams params) {
        PermissionDescDialogFragment fragment = new PermissionDescDialogFragment();
        // Params live only in this field, not in arguments, so a fragment recreated by the system
        // after process death or rotation has none and closes itself in onCreate.
        fragment.params = params;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MapPublicLibAlertDialog);
        // Recreated by the system, the fragment has lost its texts and listeners: close it.
        if (params == null) {
            // An empty DialogParams gives the later reads of params in onCreateView and onDismiss
            // an object to read while the dismissal runs.
            params = new DialogParams();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // A transparent window background lets the inflated layout's own background show
            // instead of the default one.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is 71.2% of the screen width in pixels, e.g. 1080 px gives (int) 768.96 = 768
            // px; height follows the content.
            window.setLayout((int) (0.712 * metrics.widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims what lies behind the dialog to 40%; FLAG_DIM_BEHIND must also be set, or
            // dimAmount has no effect.
            windowParams.dimAmount = 0.4f;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(windowParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.map_publib_permission_dialog_view, container, false);
        titleView = rootView.findViewById(R.id.title);
        // Bolds the title by drawing a fake bold through its paint, with no change of typeface.
        titleView.getPaint().setFakeBoldText(true);
        contentView = rootView.findViewById(R.id.content);
        descView = rootView.findViewById(R.id.desc);
        cancelView = rootView.findViewById(R.id.cancel);
        confirmView = rootView.findViewById(R.id.confirm);
        // Each text is set only when non-empty, so a null or empty value keeps the text that the
        // layout already has.
        if (!TextUtils.isEmpty(params.titleText)) {
            titleView.setText(params.titleText);
        }
        if (!TextUtils.isEmpty(params.contentText)) {
            contentView.setText(params.contentText);
        }
        if (!TextUtils.isEmpty(params.descText)) {
            descView.setText(params.descText);
        }
        if (!TextUtils.isEmpty(params.cancelText)) {
            cancelView.setText(params.cancelText);
        }
        if (!TextUtils.isEmpty(params.confirmText)) {
            confirmView.setText(params.confirmText);
        }
        // A button with no listener gets no click handler, so tapping it does nothing and does not
        // close the dialog.
        if (params.cancelListener != null) {
            cancelView.setOnClickListener(this::onCancelClick);
        }
        if (params.confirmListener != null) {
            confirmView.setOnClickListener(this::onConfirmClick);
        }
        return rootView;
    }

    /**
     * Passes this fragment so the listener can dismiss it; the fragment never dismisses itself on
     * a click.
     */
    private void onCancelClick(View view) {
        params.cancelListener.onClick(this, view);
    }

    private void onConfirmClick(View view) {
        params.confirmListener.onClick(this, view);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // params is set by the time a dialog exists, because onCreate replaces a null with an
        // empty object.
        if (params.dismissListener != null) {
            params.dismissListener.onDismiss(dialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (params != null) {
            // With cancelable false, a tap outside the window no longer closes the dialog; this
            // call does not change the back key.
            dialog.setCanceledOnTouchOutside(params.cancelable);
        }
        return dialog;
    }

    /**
     * Receives the fragment and the clicked button view.
     */
    public interface OnDialogClickListener {
        void onClick(DialogFragment dialog, View v);
    }

    /**
     * A plain holder that the caller fills before newInstance; fields left null keep the layout's
     * texts or leave a button inert.
     */
    public static class DialogParams {
        public String titleText;
        public String contentText;
        public String descText;
        public String cancelText;
        public String confirmText;
        public OnDialogClickListener cancelListener;
        public OnDialogClickListener confirmListener;
        public DialogInterface.OnDismissListener dismissListener;
        /**
         * Defaults to true, so a tap outside closes the dialog unless the caller clears it.
         */
        public boolean cancelable = true;
    }
}
