/*
 * Base row for the message list: binds a message's title, unread dot and push time, logs a show
 * event, and on a tap opens the message. If the message was unread, the tap also marks it read
 * locally and remotely and lowers the unread count. The constructor stores itemView and then runs
 * initViews, which subclasses extend to look up their own views. bind stores the message that
 * onClick later acts on, so a tap uses whatever message was bound last.
 */
package com.peltelin.driver.msg.msgbox.view.list.holder;

import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.home.msg.HomeMsgHelper;
import com.didi.sdk.tools.utils.DateUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.util.MsgBoxState;
import com.peltelin.driver.msg.msgbox.request.ReadMessageRequest;
import com.peltelin.driver.msg.msgbox.view.UnreadCountEvent;
import com.peltelin.driver.util.TrackUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMsgHolder extends MsgHolder<HomeMsg> implements View.OnClickListener{

    protected HomeMsg msg;
    protected View itemLayout;
    protected KfTextView titleView;
    protected KfTextView timeView;
    protected View readStatusView;

    protected View itemView;

    public BaseMsgHolder(View itemView) {
        super(itemView);
        // Must be set before initViews below, which looks up every child view through this field.
        this.itemView = itemView;
        initViews();
    }

    public void initViews() {
        itemLayout = itemView.findViewById(R.id.msg_item_layout);
        titleView = itemView.findViewById(R.id.tv_titlebar_title);
        timeView = itemView.findViewById(R.id.push_time);
        readStatusView = itemView.findViewById(R.id.readStatusIv);
        initExtraViews();
        bindClick();
    }

    private void initExtraViews() {
    }

    @Override
    public void bind(HomeMsg msg, int position) {
        this.msg = msg;

        bindTitle(msg.mTitle, msg.mPushTimeInSeconds, msg.isRead());
        TrackUtil.trackShow("msg_list", this.msg.mStatisticsContent);
    }

    public void bindTitle(String title, long time, boolean isRead) {

        if (!TextUtil.isEmpty((CharSequence) title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            // The unread dot is only shown alongside a visible title; an empty title hides both.
            readStatusView.setVisibility(isRead ? View.GONE : View.VISIBLE);
        } else{
            titleView.setVisibility(View.GONE);
            readStatusView.setVisibility(View.GONE);
        }
        bindTime(time);
    }

    protected void bindTime(long time) {
        if (time > 0) {
            timeView.setVisibility(View.VISIBLE);
            // The push time is in seconds and DateUtil takes milliseconds, so 5 becomes 5000; zero
            // or negative times hide the label instead.
            timeView.setText(DateUtil.format(time * 1000, "MM月dd日 HH:mm"));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    private void bindClick() {
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TrackUtil.trackClick("msg_list", msg != null ? msg.mStatisticsContent : null);
        HomeMsgHelper.showMsg(v.getContext(), msg, 3);
        if (!msg.isRead()) {
            msg.markRead();
            if (msg.mMsgType == -999) {
                HomeMsgHelper.saveMsg(msg);
            }
            // Lowers the unread count for this message's tab by one.
            EventBus.getDefault().post(new UnreadCountEvent(msg.msgTabType,-1));
            readStatusView.setVisibility(View.GONE);
            new ReadMessageRequest().readMessage(msg.mMsgId);
            MsgBoxState.getInstance().setHasNewMessages(true);
        }
    }


}
