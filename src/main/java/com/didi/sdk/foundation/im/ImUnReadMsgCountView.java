package com.didi.sdk.foundation.im;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.didi.chat.ChatSdk;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.view.contactbtn.ContactButtonHelper;

/**
 * The unread-count badge of a contact button: shows the unread messages of its chat session while
 * the server's control info lets the button show.
 */
public class ImUnReadMsgCountView extends AppCompatTextView implements IMServiceProvider.ContactButton {
    private IMServiceProvider.ContactBtnControlInfo controlInfo;
    private long sessionId;

    public ImUnReadMsgCountView(Context context) {
        this(context, null);
    }

    public ImUnReadMsgCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setControlInfo(IMServiceProvider.ContactBtnControlInfo info) {
        controlInfo = info;
        refreshUnreadCount();
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
        refreshUnreadCount();
    }

    /** Shows the session's unread count, as the chat counts it. */
    public void refreshUnreadCount() {
        ContactButtonHelper.updateUnreadCount(this, controlInfo, ChatSdk.getUnreadCount(sessionId));
    }
}
