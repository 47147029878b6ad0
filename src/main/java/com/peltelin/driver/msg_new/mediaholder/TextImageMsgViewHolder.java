/*
 * Binds a home message with a picture, rich text, an optional title and a push time to a list
 * card. initViews looks up this card's views and then calls super.initViews. bind calls super.bind
 * first and then fills each view from the message fields. The read marker is shown only for unread
 * messages that also have a title.
 */
package com.peltelin.driver.msg_new.mediaholder;

import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.business.core.msg.api.sdk.ICardFactory;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.tools.utils.DateUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.msg_new.holder.BaseMsgViewHolder;

public class TextImageMsgViewHolder extends BaseMsgViewHolder {

    protected KfTextView titleView;
    protected KfTextView timeView;

    private KfTextView contentView;

    private NetImageView imageView;

    /**
     * Color passed to TextUtil.toHtmlSpanned for the highlighted parts of the message text.
     */
    public static final String HIGHLIGHT_COLOR = "#46648C";

    public TextImageMsgViewHolder(View itemView, ICardFactory.ViewHolderCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initViews() {
        contentView = (KfTextView)rootView.findViewById(R.id.text_content);
        imageView = (NetImageView)rootView.findViewById(R.id.image_content);
        titleView = (KfTextView) rootView.findViewById(R.id.tv_titlebar_title);
        timeView = (KfTextView) rootView.findViewById(R.id.push_time);
        // readStatusView is inherited from the base class but looked up here, before
        // super.initViews runs.
        readStatusView = rootView.findViewById(R.id.readStatusIv);
        super.initViews();
    }

    @Override
    public void bind(final HomeMsg msg, int position) {
        super.bind(msg, position);
        imageView.setVisibility(View.VISIBLE);
        imageView.loadImage(msg.mPicUrl);
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(msg.mText);
        // Only messages with a portal URL get the color_323233 text color. Others keep whatever
        // color the view already has.
        if (!TextUtils.isEmpty(msg.mPortalUrl)){
            contentView.setTextColor(contentView.getContext().getResources().getColor(R.color.color_323233));
        }
        // Replaces the plain text set above with an HTML-parsed version whose highlights use
        // HIGHLIGHT_COLOR.
        contentView.setText(TextUtil.toHtmlSpanned(msg.mText, HIGHLIGHT_COLOR));

        if (!TextUtil.isEmpty((CharSequence) msg.mTitle)) {
            titleView.setText(msg.mTitle);
            titleView.setVisibility(View.VISIBLE);
            // 已读消息不显示未读标记
            readStatusView.setVisibility(msg.isRead() ? View.GONE : View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            readStatusView.setVisibility(View.GONE);
        }
        bindTime(msg.mPushTimeInSeconds);
    }

    private void bindTime(long pushTimeInSeconds) {
        // Zero or negative times hide the label. The value is in seconds and is multiplied by 1000
        // for DateUtil; for example, 1700000000 becomes 1700000000000 ms and is shown as month,
        // day, hour and minute.
        if (pushTimeInSeconds > 0) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtil.format(pushTimeInSeconds * 1000, "MM月dd日 HH:mm"));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }
}
