package com.didi.sdk.business.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.view.titlebar.TitleBar;
import com.didi.sdk.business.view.titlebar.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. Keeps the stack of live screens (the top one and the one below it)
 * and the one in front; builds the screen from {@link ActivityConfig}, putting a {@link TitleBar}
 * above the content when the config asks for one.
 */
public class BaseRawActivity extends FragmentActivity {

    private static final List<BaseRawActivity> sActivities = new ArrayList<>();
    private static BaseRawActivity sCurrent;
    private static int sMode = TitleBarStyle.KF;

    protected ActivityConfig activityConfig = new ActivityConfig.Builder().build();
    protected TitleBarConfig titleBarConfig = new TitleBarConfig.Builder().build();
    protected boolean showBack = true;
    protected TitleBar titleBar;
    private boolean optionEnabled = true;
    private boolean extraOptionEnabled = true;

    /**
     * The title bar style of all screens, one of {@link TitleBarStyle}.
     */
    public static void setMode(int mode) {
        sMode = mode;
    }

    public static int getMode() {
        return sMode;
    }

    /**
     * The most recently opened screen that is still alive, or null.
     */
    public static BaseRawActivity getTopActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    /**
     * The screen below the top one, or null.
     */
    public static BaseRawActivity getSecondaryActivity() {
        int size = sActivities.size();
        return size < 2 ? null : sActivities.get(size - 2);
    }

    /**
     * The screen that was resumed last and is not yet destroyed, or null.
     */
    public static BaseRawActivity getCurrentActivity() {
        return sCurrent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivities.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sCurrent = this;
    }

    @Override
    protected void onDestroy() {
        sActivities.remove(this);
        if (sCurrent == this) {
            sCurrent = null;
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (activityConfig == null || !activityConfig.isShowTitleBar()) {
            super.setContentView(layoutResID);
            return;
        }
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (activityConfig == null || !activityConfig.isShowTitleBar()) {
            super.setContentView(view);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        titleBar.setTitle(getTitle());
        boolean back = showBack && (titleBarConfig == null || titleBarConfig.isShowBack());
        titleBar.setBackVisible(back);
        titleBar.setOnBackClickListener(v -> onBackPressed());
        if (titleBarConfig != null && !titleBarConfig.isShowTitle()) {
            titleBar.setTitle("");
        }
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    /**
     * True on the screens of an order being served.
     */
    public boolean isServing() {
        return false;
    }

    public boolean isOptionEnabled() {
        return optionEnabled;
    }

    public void setOptionEnabled(boolean enabled) {
        optionEnabled = enabled;
    }

    public boolean isExtraOptionEnabled() {
        return extraOptionEnabled;
    }

    public void setExtraOptionEnabled(boolean enabled) {
        extraOptionEnabled = enabled;
    }

    /**
     * A screen that turned its options off.
     */
    public boolean isSpecial() {
        return !optionEnabled;
    }

    /**
     * A screen that turned its extra options off.
     */
    public boolean hasFlag() {
        return !extraOptionEnabled;
    }

    /**
     * How the base builds a screen.
     */
    public static class ActivityConfig {
        private final boolean enabled;
        private final boolean showTitleBar;

        private ActivityConfig(Builder builder) {
            enabled = builder.enabled;
            showTitleBar = builder.showTitleBar;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isShowTitleBar() {
            return enabled && showTitleBar;
        }

        public static class Builder {
            private boolean enabled = true;
            private boolean showTitleBar;

            public Builder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public Builder setShowTitleBar(boolean showTitleBar) {
                this.showTitleBar = showTitleBar;
                return this;
            }

            public ActivityConfig build() {
                return new ActivityConfig(this);
            }
        }
    }

    /**
     * What the title bar shows.
     */
    public static class TitleBarConfig {
        private final boolean showTitle;
        private final boolean showBack;
        private final boolean showRight;

        private TitleBarConfig(Builder builder) {
            showTitle = builder.showTitle;
            showBack = builder.showBack;
            showRight = builder.showRight;
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        public boolean isShowBack() {
            return showBack;
        }

        public boolean isShowRight() {
            return showRight;
        }

        public static class Builder {
            private boolean showTitle = true;
            private boolean showBack = true;
            private boolean showRight;

            public Builder setShowTitle(boolean showTitle) {
                this.showTitle = showTitle;
                return this;
            }

            public Builder setShowBack(boolean showBack) {
                this.showBack = showBack;
                return this;
            }

            public Builder setShowRight(boolean showRight) {
                this.showRight = showRight;
                return this;
            }

            public TitleBarConfig build() {
                return new TitleBarConfig(this);
            }
        }
    }
}
