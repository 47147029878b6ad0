package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The listen-order assistant card's answer from the server.
 */
public class ListenAssistant extends BaseNetResponse {

    public AssistantInfo data;

    /** The card types whose cards report an abnormal state; the server sends the type by name. */
    public enum ListenCardType {
        NETWORK_LOCATION_STATUS, DRIVER_ACCOUNT_STATUS, DRIVER_LIMIT_STATUS, DRIVER_LISTEN_STATUS;

        public final String code = name();
    }

    /** The card sub types the card acts on; the server sends the sub type by name. */
    public enum ListenCardSubType {
        DRIVER_NETWORK_STATUS, NETWORK_LOCATION_STATUS_ANDROID, MESSAGE_NOTIFICATION_STATUS_ANDROID,
        DRIVER_LIMIT_STATUS_DEFAULT, REALTIME_DEST_STATUS_DEFAULT, AUTO_GRAB_STATUS_DEFAULT,
        AUTO_GRAB_STATUS_VALUE_ORDER, DRIVER_LISTEN_STATUS_OFF_LINE_IN_HOT,
        DRIVER_LISTEN_STATUS_OFF_LINE_NOT_IN_HOT, SUPPLY_DEMAND_STATUS_DEFAULT,
        SUPPLY_DEMAND_STATUS_NOT_IN_HOT, DISPATCH_TASK_STATUS;

        public final String code = name();
    }

    /** The assistant's state: the head line, the card under it and when the card closes (seconds). */
    public static class AssistantInfo {
        /** 0: nothing changed, keep the card as it is. */
        public int status;
        public String toastMessage;
        public HeadInfo headInfo;
        public ListenCardInfo listenCardInfo;
        public Long foldedCloseDelay;
        public Long unfoldedCloseDelay;
    }

    /** The head line: its icon and the texts shown with the card folded or unfolded. */
    public static class HeadInfo {
        public String iconUrl;
        public List<String> foldTexts;
        public List<String> unfoldTexts;
    }

    public static class ListenCardInfo {
        /** A {@link ListenCardType} name. */
        public String cardType;
        /** A {@link ListenCardSubType} name. */
        public String subType;
        public String title;
        public String subTitle;
        public ButtonInfo buttonInfo;
        public DispatchInfo dispatchInfo;
        public HotMapCardInfo hotMapCardInfo;
        public DialogInfo dialogInfo;
        public List<ButtonStatusInfo> buttonStatusList;
    }

    /** A button: its text, where it leads, its countdown in seconds. */
    public static class ButtonInfo {
        public String text;
        public String jumpUrl;
        public Integer countdown;
        public boolean enabled;
    }

    /** The dispatch task the card tells of; status is a DispatchTaskStatus code. */
    public static class DispatchInfo {
        public String orderId;
        public int status;
    }

    /** The confirm dialog of a card's switch. */
    public static class DialogInfo {
        public String title;
        public String messageId;
        public List<ButtonInfo> buttons;
    }

    /** A hot area to head for: its place, its page and the recommended areas beside it. */
    public static class HotMapCardInfo {
        public String headTitle;
        public String iconUrl;
        public String title;
        public String address;
        public Double lat;
        public Double lng;
        public String url;
        public Integer type;
        public List<RecommendHotMapInfo> recommendHotMapList;
    }

    /** A feature switch on the card and its state, sent back when the driver changes it. */
    public static class ButtonStatusInfo {
        public int status;
    }

    /** A recommended hot area shown as a tag on the card: a title with an icon, or a text with a highlighted part. */
    public static class RecommendHotMapInfo {
        @SerializedName("title")
        public String title;

        @SerializedName("icon_url")
        public String iconUrl;

        @SerializedName("background_color")
        public String backgroundColor;

        @SerializedName("text_color")
        public String textColor;

        /** The colour of the title's marked part and of the highlight text. */
        @SerializedName("keyword")
        public String keyword;

        @SerializedName("text")
        public String text;

        @SerializedName("highlight_text")
        public String highlightText;

        @SerializedName("highlight_color")
        public String highlightColor;

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getHighlightText() {
            return highlightText;
        }

        public String getHighlightColor() {
            return highlightColor;
        }
    }
}
