package com.peltelin.driver.util;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

/**
 * Keeps the app's "back to the app" view: the application and the provider that says which layout
 * a view mode uses and where its text is.
 */
public final class NavBackViewHelper {

    /**
     * Gives the layout of a view mode (-1 when the mode has none) and the text view inside it.
     */
    public interface ViewProvider {
        int getLayoutId(int viewMode);

        TextView findTextView(int viewMode, View navBackView);
    }

    private static final NavBackViewHelper INSTANCE = new NavBackViewHelper();

    private Application application;
    private ViewProvider viewProvider;

    private NavBackViewHelper() {
    }

    public static NavBackViewHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application, ViewProvider provider) {
        this.application = application;
        this.viewProvider = provider;
    }
}
