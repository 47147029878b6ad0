/*
 * Serves whatever view was stored by setView, and keeps an optional name alongside it.
 */
package com.didi.map.element.card.common;

import android.view.View;

public class SimpleViewProvider implements ViewProvider {

    public SimpleViewProvider() {
    }

    public SimpleViewProvider(String name) {
        this.name = name;
    }

    private String name;
    private View view;

    @Override
    public View getView() {
        // Returns null until setView has been called.
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
