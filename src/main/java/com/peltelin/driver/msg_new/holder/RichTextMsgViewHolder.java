/*
 * Holder for messages whose body may be HTML: bind uses the HTML text when present, otherwise
 * plain text. It shows the title and unread marker only when a title exists, and the push time
 * only for a positive timestamp. Views are looked up in initViews, which the base constructor
 * calls.
 */
package com.peltelin.driver.msg_new.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.sdk.ICardFactory.ViewHolderCallBack;
import com.didi.sdk.tools.utils.DateUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public class RichTextMsgViewHolder extends BaseMsgViewHolder {

    protected KfTextView titleView;

    protected KfTextView pushTimeView;

    private KfTextView contentView;

    public RichTextMsgViewHolder(View view, ViewHolderCallBack viewHolderCallBack) {
        super(view, viewHolderCallBack);
    }

    @Override
    public void initViews() {
        this.contentView = (KfTextView) this.rootView.findViewById(R.id.text_content);
        this.titleView = (KfTextView) this.rootView.findViewById(R.id.tv_titlebar_title);
        this.pushTimeView = (KfTextView) this.rootView.findViewById(R.id.push_time);
        // Must be assigned here because the base click handler hides it after a first read.
        this.readStatusView = this.rootView.findViewById(R.id.readStatusIv);
        // Called last so the click listener is attached after the views are found.
        super.initViews();
    }

    @Override
    public void bind(HomeMsg homeMsg, int i) {
        super.bind(homeMsg, i);
        this.contentView.setVisibility(View.VISIBLE);
        // Null or empty HTML falls back to mText.
        if (TextUtils.isEmpty(this.msg.mH5Text)) {
            this.contentView.setText(this.msg.mText);
        } else {
            // The first fromHtml decodes entities, and the "" concatenation turns the result into
            // a plain String. The second fromHtml then renders the tags that were escaped, so
            // "&lt;b&gt;x&lt;/b&gt;" shows as bold x.
            this.contentView.setText(Html.fromHtml(Html.fromHtml(this.msg.mH5Text) + ""));
        }
        if (!TextUtil.isEmpty((CharSequence) this.msg.mTitle)) {
            this.titleView.setText(this.msg.mTitle);
            this.titleView.setVisibility(View.VISIBLE);
            // The unread marker follows the title: with no title it stays hidden even for an
            // unread message.
            this.readStatusView.setVisibility(!this.msg.isRead() ? View.VISIBLE : View.GONE);
        } else {
            this.titleView.setVisibility(View.GONE);
            this.readStatusView.setVisibility(View.GONE);
        }
        setPushTime(this.msg.mPushTimeInSeconds);
    }

    private void setPushTime(long seconds) {
        // Seconds are multiplied by 1000 to get milliseconds, so 90 becomes 90000; zero or
        // negative hides the time.
        if (seconds > 0) {
            this.pushTimeView.setVisibility(View.VISIBLE);
            this.pushTimeView.setText(DateUtil.format(seconds * 1000, "MM月dd日 HH:mm"));
            return;
        }
        this.pushTimeView.setVisibility(View.GONE);
    }
}
