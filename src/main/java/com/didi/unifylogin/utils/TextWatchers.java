package com.didi.unifylogin.utils;

import android.text.Editable;
import android.text.TextWatcher;

/** Text watchers of the sign-in pages. */
public final class TextWatchers {
    private TextWatchers() {
    }

    /** Overrides only what it needs; the other calls do nothing. */
    public static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
