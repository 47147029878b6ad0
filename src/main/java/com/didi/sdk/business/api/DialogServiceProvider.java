package com.didi.sdk.business.api;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The common dialogs: what a dialog shows ({@link DialogInfo}), what it reports back
 * ({@link ButtonClickCallback}) and who draws it ({@link DialogFactory}, one a style).
 */
public interface DialogServiceProvider {

    /**
     * Shows the dialog over the activity; the callback hears its buttons, timeout and mask.
     */
    DialogFragment showDialog(FragmentActivity activity, DialogInfo info, ButtonClickCallback callback);

    /**
     * Makes the fragment that draws a dialog in one style.
     */
    interface DialogFactory {
        DialogFragment create(DialogInfo dialogInfo);
    }

    /**
     * A loading indicator shown while a request runs.
     */
    interface LoadingDialog {
        android.app.Dialog getInstance();

        android.app.Dialog show();

        android.app.Dialog show(String msg);

        /** Shows the dialog and dismisses it after the timeout (ms), when above zero. */
        android.app.Dialog show(long timeout);

        void dismiss();

        boolean isShowing();
    }

    /**
     * What a shown dialog reports: a button (its type, scheme type and key), its timeout and a
     * touch outside it.
     */
    interface ButtonClickCallback {
        default void onClick(int buttonType, int schemeType, String key) {
        }

        default void onActionClick(DialogInfo.DialogButtonInfo buttonInfo, String extraInfo) {
        }

        default void onTimeOut(DialogInfo.DialogButtonInfo buttonInfo) {
        }

        default void onMaskClick() {
        }
    }

    /**
     * The event tracked when a dialog shows or a button is clicked.
     */
    class ClickEvent implements Serializable {
        public String id;
        public HashMap<String, Object> params;

        public ClickEvent() {
        }

        public ClickEvent(String id, Map<String, ?> params) {
            this.id = id;
            this.params = params != null ? new HashMap<String, Object>(params) : null;
        }

        public Map<String, Object> toAttrMap() {
            return params != null ? params : new HashMap<String, Object>();
        }
    }

    /**
     * What a dialog shows. It travels in the fragment's arguments, so the callbacks, which cannot,
     * are handed to the fragment and cleared here.
     */
    class DialogInfo implements Serializable {

        public String title;
        public String content;
        public String subtitle;
        public String tips;
        public String icon;
        public int holderIcon;
        public String mainIcon;
        public int holderMainIcon;
        public String picUrl;
        public int defaultImage;
        public String highColor;
        public String titleColor;
        public int titleGravity;
        public int contentGravity;
        public int contentMaxLineCount;
        public ArrayList<DialogButtonInfo> button;
        public boolean cancelable = true;
        public boolean isSortButton = true;
        public int showHeader;
        public boolean showGradientHeader;
        public boolean isMainIconCropToCircle = true;
        public boolean hasContentUnderline;
        public String pageShowTts;
        public Long showTime;
        public int style;
        public int type;
        public int code;
        public String link_info;
        public ClickEvent pageShowEvent;

        public transient CloseClickCallBack closeClickCallBack;
        public transient ButtonClickCallback btnClickCallback;
        public transient DialogInterface.OnDismissListener onDismissListener;

        public interface CloseClickCallBack {
            void onClick();
        }

        /**
         * A button: its text, type (2 is the confirming button, sorted first), highlight and what
         * a click opens (scheme type and url) or reports (key, notice params).
         */
        public static class DialogButtonInfo implements Serializable {
            public String text;
            public int type;
            public boolean is_highlight;
            public int scheme_type;
            public String url;
            public String key;
            public String link_info;
            public boolean autoDismiss = true;
            public boolean enabled = true;
            public int style;
            public int timeCountInSeconds;
            public boolean isNoticeButton;
            public ClickEvent clickEvent;
            public HashMap<String, Object> noticeParam;
            /** What the button's scheme needs: the mode source, the face check's codes. */
            public ExtraInfo extraInfo;
            /** The event the button reports, and the parameters a state switch carries. */
            public ExtraParams extraParams = new ExtraParams();

            public static class ExtraInfo implements Serializable {
                public int modeSettingSource;
                public String faceBizCode;
                public String faceSessionId;
                public String greatId;

                public ExtraInfo() {
                }

                public ExtraInfo(int modeSettingSource) {
                    this.modeSettingSource = modeSettingSource;
                }
            }

            public static class ExtraParams implements Serializable {
                public int eventType;
                public String scene;
                public HashMap<String, Object> params;
            }

            public boolean hasNoticeParam() {
                return noticeParam != null && !noticeParam.isEmpty();
            }

            public static class Builder {
                private final DialogButtonInfo info = new DialogButtonInfo();

                public Builder setText(String text) {
                    info.text = text;
                    return this;
                }

                public Builder setType(int type) {
                    info.type = type;
                    return this;
                }

                public Builder setHighlight(boolean highlighted) {
                    info.is_highlight = highlighted;
                    return this;
                }

                public Builder setLinkType(int schemeType) {
                    info.scheme_type = schemeType;
                    return this;
                }

                public Builder setAction(String url) {
                    info.url = url;
                    return this;
                }

                public Builder setDismissOnClick(boolean autoDismiss) {
                    info.autoDismiss = autoDismiss;
                    return this;
                }

                public Builder setEnabled(boolean enabled) {
                    info.enabled = enabled;
                    return this;
                }

                public Builder setStyle(int style) {
                    info.style = style;
                    return this;
                }

                public DialogButtonInfo build() {
                    return info;
                }
            }
        }

        public static class Builder {
            private final DialogInfo info = new DialogInfo();

            public Builder setTitle(String title) {
                info.title = title;
                return this;
            }

            public Builder setContent(String content) {
                info.content = content;
                return this;
            }

            public Builder setSubtitle(String subtitle) {
                info.subtitle = subtitle;
                return this;
            }

            public Builder setTips(String tips) {
                info.tips = tips;
                return this;
            }

            public Builder setTitleColor(String titleColor) {
                info.titleColor = titleColor;
                return this;
            }

            public Builder setHighColor(String highColor) {
                info.highColor = highColor;
                return this;
            }

            public Builder setIcon(String icon) {
                info.icon = icon;
                return this;
            }

            public Builder setPicUrl(String picUrl) {
                info.mainIcon = picUrl;
                info.picUrl = picUrl;
                return this;
            }

            public Builder setDefaultImage(int defaultImage) {
                info.holderMainIcon = defaultImage;
                info.defaultImage = defaultImage;
                return this;
            }

            public Builder setContentMaxLines(int lines) {
                info.contentMaxLineCount = lines;
                return this;
            }

            public Builder setTimeoutMillis(long millis) {
                info.showTime = millis;
                return this;
            }

            public Builder setCancelable(boolean cancelable) {
                info.cancelable = cancelable;
                return this;
            }

            public Builder setStyle(int style) {
                info.style = style;
                return this;
            }

            public Builder setType(int type) {
                info.type = type;
                return this;
            }

            public Builder setCode(int code) {
                info.code = code;
                return this;
            }

            public Builder setPageShowTts(String tts) {
                info.pageShowTts = tts;
                return this;
            }

            public Builder setPageShowEvent(ClickEvent event) {
                info.pageShowEvent = event;
                return this;
            }

            public Builder addButton(DialogButtonInfo button) {
                if (button != null) {
                    if (info.button == null) {
                        info.button = new ArrayList<>();
                    }
                    info.button.add(button);
                }
                return this;
            }

            /** Adds a highlighted confirming button with this text. */
            public Builder addButton(String text) {
                return addButton(new DialogButtonInfo.Builder().setText(text).setType(2).setHighlight(true).build());
            }

            public Builder setButton(DialogButtonInfo button) {
                info.button = null;
                return addButton(button);
            }

            public Builder setButtons(List<? extends DialogButtonInfo> buttons) {
                info.button = buttons != null ? new ArrayList<DialogButtonInfo>(buttons) : null;
                return this;
            }

            public Builder setCallback(ButtonClickCallback callback) {
                info.btnClickCallback = callback;
                return this;
            }

            public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
                info.onDismissListener = listener;
                return this;
            }

            public DialogInfo build() {
                return info;
            }
        }
    }
}
