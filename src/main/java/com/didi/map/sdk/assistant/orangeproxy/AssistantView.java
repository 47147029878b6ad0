package com.didi.map.sdk.assistant.orangeproxy;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The voice assistant of a page: a floating entrance in the page's container, with the text the
 * page gives in its extras ("float_view_text"). Actions the assistant understood reach the page's
 * action callback; closing it reaches the close callback and, with auto-hide, hides the entrance.
 */
public class AssistantView {

    private final Activity activity;
    private final String scene;
    private final Bundle params;
    private Bundle extras = new Bundle();
    private Options options;
    private TextView entrance;
    private boolean paused;

    AssistantView(Activity activity, String scene, Bundle params) {
        this.activity = activity;
        this.scene = scene;
        this.params = params != null ? params : new Bundle();
    }

    public String getScene() {
        return scene;
    }

    public Bundle getParams() {
        return params;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras != null ? extras : new Bundle();
        if (entrance != null) {
            entrance.setText(this.extras.getString("float_view_text"));
        }
    }

    public void start(Options options) {
        this.options = options;
        if (options == null || options.container == null || entrance != null) {
            return;
        }
        entrance = new TextView(activity);
        entrance.setText(extras.getString("float_view_text"));
        entrance.setTextColor(Color.WHITE);
        entrance.setBackgroundColor(Color.rgb(0xFF, 0x8C, 0x00));
        options.container.addView(entrance);
    }

    /** Hands an understood action to the page; null when the assistant is not started or paused. */
    public ActionResult dispatchAction(ActionResultProxy action) {
        if (options == null || options.actionCallback == null || paused) {
            return null;
        }
        return options.actionCallback.onAction(action);
    }

    /** The user closed the assistant. */
    public void close() {
        if (options == null) {
            return;
        }
        if (options.autoHide) {
            hide();
        }
        if (options.closeCallback != null) {
            options.closeCallback.onClose();
        }
    }

    public void show() {
        if (entrance != null) {
            entrance.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (entrance != null) {
            entrance.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return entrance != null && entrance.getVisibility() == View.VISIBLE;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void quit() {
        if (entrance != null && entrance.getParent() instanceof ViewGroup) {
            ((ViewGroup) entrance.getParent()).removeView(entrance);
        }
        entrance = null;
        options = null;
    }

    public void destroy() {
        quit();
    }

    /** What start needs: where to show, whether closing hides, and the two callbacks. */
    public static class Options {
        ViewGroup container;
        boolean autoHide = true;
        CloseCallback closeCallback;
        ActionCallback actionCallback;
    }

    public static class Builder {
        private final Options options = new Options();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setContainer(ViewGroup container) {
            options.container = container;
            return this;
        }

        public Builder setAutoHide(boolean autoHide) {
            options.autoHide = autoHide;
            return this;
        }

        public Builder setCloseCallback(CloseCallback callback) {
            options.closeCallback = callback;
            return this;
        }

        public Builder setActionCallback(ActionCallback callback) {
            options.actionCallback = callback;
            return this;
        }

        public Options build() {
            return options;
        }
    }
}
