/*
 * Text message row: adds a content line under the shared title and time, and records each bound
 * non-null message's id, type and subtype in MsgBoxState.
 */
package com.peltelin.driver.msg.msgbox.view.list.holder;

import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.util.MsgBoxState;

public class ContentMsgHolder extends BaseMsgHolder implements View.OnClickListener {

    private KfTextView contentView;

    public ContentMsgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViews() {
        super.initViews();
        contentView = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void bind(HomeMsg msg, int position) {
        super.bind(msg, position);
        if(msg != null) {
            setContentText(msg.mText);
            MsgBoxState.getInstance().recordMessage(msg.mMsgId, msg.mMsgType, msg.mMsgSubType);
        }
    }

    private void setContentText(String text) {
        // Visibility is set on every call, not only when hiding, because a recycled row may still
        // be hidden from an earlier message with empty text.
        int visible = View.VISIBLE;
        if (!TextUtil.isEmpty((CharSequence) text)) {
            contentView.setText(text);
        } else {
            visible = View.GONE;
        }
        contentView.setVisibility(visible);
    }

}
