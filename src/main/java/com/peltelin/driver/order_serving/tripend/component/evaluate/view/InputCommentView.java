package com.peltelin.driver.order_serving.tripend.component.evaluate.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The comment box of the rating dialog.
 */
public class InputCommentView extends EditText {

    public interface OnContentChangeListener {
        void onContentChanged(CharSequence content);
    }

    public InputCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnContentChangeListener(final OnContentChangeListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onContentChanged(s);
            }
        });
    }

    public void setLayoutChangeListener(final Runnable listener) {
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> listener.run());
    }
}
