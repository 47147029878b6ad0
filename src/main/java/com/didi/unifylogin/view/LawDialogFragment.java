/*
 * A modal dialog fragment that shows agreement text with tappable links and reports the user's
 * choice through a listener. The caller sets the text and listener before the view is built.
 * onCreateDialog strips the title and background and blocks cancelling, and onViewCreated fills in
 * the text and wires the two buttons. Neither button closes the dialog; each hands the fragment to
 * the listener, which decides what happens.
 */
package com.didi.unifylogin.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.didi.one.unifylogin.login.R;

public class LawDialogFragment extends DialogFragment {


    private SpannableStringBuilder lawText;
    private LawDialogListener      listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the fragment's view is set as the dialog content, since window
        // features cannot be added after that.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps are both blocked, so the dialog can only close through a
        // listener reacting to agree or disagree.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_unify_dialog_law_agree, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvLawDesc = view.findViewById(R.id.tv_law_desc);
        // setLawText should be called before the view is created. Missing text, as after the
        // fragment is recreated, or empty text keeps the layout's default.
        if (lawText != null && lawText.length() > 0) {
            tvLawDesc.setText(lawText);
            // A transparent highlight hides the background flash on a tapped span. The movement
            // method set next is what lets clickable spans in the text receive taps.
            tvLawDesc.setHighlightColor(getResources().getColor(android.R.color.transparent));
            tvLawDesc.setMovementMethod(LinkMovementMethod.getInstance());
        }

        view.findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // With no listener set, both buttons do nothing.
                    listener.onDisagree(LawDialogFragment.this);
                }
            }
        });

        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAgree(LawDialogFragment.this);
                }
            }
        });
    }

    /**
     * Held only in a field, so after the fragment is recreated this is null and both buttons stop
     * responding.
     */
    public void setListener(LawDialogListener listener) {
        this.listener = listener;
    }

    public void setLawText(SpannableStringBuilder lawText) {
        this.lawText = lawText;
    }

    public interface LawDialogListener {

        void onDisagree(LawDialogFragment dialog);

        void onAgree(LawDialogFragment dialog);
    }
}
