/*
 * Holder for plain-text messages: bind shows mText, hiding the content view when it is empty, and
 * records the message's id, type and subtype in MsgBoxState. It then sets the title, unread marker
 * and push time the same way as the rich-text holder.
 */
package com.peltelin.driver.msg_new.holder;

import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.sdk.ICardFactory.ViewHolderCallBack;
import com.didi.sdk.tools.utils.DateUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.util.MsgBoxState;

public class SimpleMsgViewHolder extends BaseMsgViewHolder implements View.OnClickListener {
    protected KfTextView titleView;
    protected KfTextView pushTimeView;
    private KfTextView contentView;

    public SimpleMsgViewHolder(View view, ViewHolderCallBack viewHolderCallBack) {
        super(view, viewHolderCallBack);
    }

    @Override
    public void initViews() {
        this.contentView = (KfTextView) this.rootView.findViewById(R.id.tv_content);
        this.titleView = (KfTextView) this.rootView.findViewById(R.id.tv_titlebar_title);
        this.pushTimeView = (KfTextView) this.rootView.findViewById(R.id.push_time);
        // Needed here because the base click handler hides this view after a first read.
        this.readStatusView = this.rootView.findViewById(R.id.readStatusIv);
        super.initViews();
    }

    @Override
    public void bind(HomeMsg homeMsg, int i) {
        super.bind(homeMsg, i);
        if (homeMsg != null) {
            setContent(homeMsg.mText);
            // Runs on each bind call, so a row bound again records the same message again.
            MsgBoxState.getInstance().recordMessage(homeMsg.mMsgId, homeMsg.mMsgType, homeMsg.mMsgSubType);
        }
        if (!TextUtil.isEmpty((CharSequence) this.msg.mTitle)) {
            this.titleView.setText(this.msg.mTitle);
            this.titleView.setVisibility(View.VISIBLE);
            this.readStatusView.setVisibility(!this.msg.isRead() ? View.VISIBLE : View.GONE);
        } else {
            this.titleView.setVisibility(View.GONE);
            this.readStatusView.setVisibility(View.GONE);
        }
        // Positive seconds are shown as month, day, hour and minute; zero or less hides the view.
        setPushTime(this.msg.mPushTimeInSeconds);
    }

    private void setPushTime(long seconds) {
        if (seconds > 0) {
            this.pushTimeView.setVisibility(View.VISIBLE);
            this.pushTimeView.setText(DateUtil.format(seconds * 1000, "MM月dd日 HH:mm"));
            return;
        }
        this.pushTimeView.setVisibility(View.GONE);
    }

    private void setContent(String str) {
        boolean hasContent = !TextUtil.isEmpty((CharSequence) str);
        // Text is set only when present; on empty input the old text stays, but the view is
        // hidden, so a reused row shows nothing stale.
        if (hasContent) {
            this.contentView.setText(str);
        }
        this.contentView.setVisibility(hasContent ? View.VISIBLE : View.GONE);
    }
}
