/*
 * Base row holder for the message list: bind stores the message and logs an impression, and a tap
 * logs a click and opens the message box. On the first tap of an unread message it marks it read,
 * lowers that tab's unread count by one, hides the unread marker and reports the read. The
 * constructor calls initViews, which subclasses override to find their views before calling super
 * to attach the click listener.
 */
package com.peltelin.driver.msg_new.holder;

import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.model.UnReadMsgCountChangedMsg;
import com.didi.sdk.business.core.msg.api.sdk.MsgViewHolder;
import com.didi.sdk.business.core.msg.api.sdk.ICardFactory.ViewHolderCallBack;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;
import com.didi.sdk.business.core.msg.helper.MsgHelper;
import com.peltelin.driver.msg.msgbox.util.MsgBoxState;
import com.peltelin.driver.msg_new.request.MsgReadReporter;
import com.peltelin.driver.util.TrackUtil;

public abstract class BaseMsgViewHolder extends MsgViewHolder implements View.OnClickListener {
    protected View rootView;
    protected View readStatusView;
    protected HomeMsg msg;
    private final ViewHolderCallBack callback;

    public BaseMsgViewHolder(View view, ViewHolderCallBack viewHolderCallBack) {
        super(view);
        this.rootView = view;
        this.callback = viewHolderCallBack;
        initViews();
    }

    /**
     * Runs from the base constructor, before subclass field initializers; subclass fields set here
     * must have no initializer, or it would overwrite them.
     */
    public void initViews() {
        setupClickListener();
    }

    @Override
    public void bind(HomeMsg homeMsg, int i) {
        this.msg = homeMsg;
        TrackUtil.trackShow("msg_list", homeMsg.mStatisticsContent);
    }

    private void setupClickListener() {
        this.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        HomeMsg homeMsg = this.msg;
        TrackUtil.trackClick("msg_list", homeMsg != null ? homeMsg.mStatisticsContent : null);
        MsgHelper.showMsgBox(view.getContext(), this.msg, 3);
        if (!this.msg.isRead()) {
            this.msg.markRead();
            // Messages of type -999 are also marked read in the store, on top of the local
            // markRead().
            if (this.msg.mMsgType == -999) {
                HHHomeMsgDb.getInstance().update(this.msg);
            }
            this.callback.updateMsgCount(new UnReadMsgCountChangedMsg(this.msg.msgTabType, -1));
            // readStatusView is never set in this class, so each subclass must assign it in
            // initViews.
            this.readStatusView.setVisibility(View.GONE);
            new MsgReadReporter().reportRead(this.msg.mMsgId);
            MsgBoxState.getInstance().setHasNewMessages(true);
        }
    }
}
