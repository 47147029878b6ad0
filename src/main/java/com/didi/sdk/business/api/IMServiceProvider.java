package com.didi.sdk.business.api;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;


/**
 * The contracts between the order pages and the IM (in-app chat) service: what an order tells the
 * chat, and how the contact buttons are shown.
 */
public interface IMServiceProvider {

    /**
     * How the server wants a contact button shown: 1 shown, 2 shown but intercepted with
     * {@link #interceptMsg}, anything else hidden.
     */
    class ContactBtnControlInfo implements Serializable {
        @SerializedName("show_type")
        public int showType;
        @SerializedName("intercept_msg")
        public String interceptMsg;

        public ContactBtnControlInfo() {
        }

        public ContactBtnControlInfo(int showType) {
            this.showType = showType;
        }
    }

    /** A view that shows a contact button's unread count. */
    interface ContactButton {
        void setControlInfo(ContactBtnControlInfo info);

        void setText(CharSequence text);

        void setVisibility(int visibility);
    }

    /** An order as the chat sees it. */
    interface IMOrder {
        String getOrderId();

        int getStatus();
    }

    /** What the chat needs to open a session for an order. */
    interface IMOrderInfo {
        String getOrderId();

        int getOrderStatus();

        int getProductId();

        String getCarLevel();

        int getClientType();

        long getUserId();

        String getToken();

        String getDriverAvatarUrl();

        long getPassengerId();

        String getPassengerNickname();

        String getPassengerAvatarUrl();

        String getSecretKey();

        String getArea();

        int getTextBackgroundRes();

        String getDefaultPassengerAvatarUrl();

        String getDefaultDriverAvatarUrl();
    }

    /** The keys of an order's chat session. */
    interface IMSessionInfo {
        String getOrderId();

        int getOrderStatus();

        String getCarLevel();

        String getArea();

        int getOrderType();

        long getUserId();

        String getToken();

        long getPassengerId();

        String getPassengerName();

        String getSecretKey();

        int getProductId();

        String getPassengerAvatar();

        String getAppVersion();

        String getExtraInfo();

        String getAppName();

        int getTextBackgroundRes();
    }

    /** The parameters the chat is opened with. */
    interface InvokeImParamsI {
    }

    /** A service that the IM provider finds through the service loader. */
    interface Service {
    }
}
