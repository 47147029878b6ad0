package com.peltelin.driver.msg.msgbox.view.list.holder;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public class H5MsgHolder extends BaseMsgHolder {

    private KfTextView textView;

    public H5MsgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViews() {
        super.initViews();
        textView = itemView.findViewById(R.id.text_content);
    }

    @Override
    public void bind(HomeMsg msg, int position) {
        super.bind(msg, position);

        textView.setVisibility(View.VISIBLE);

        // Without H5 text the plain text is shown instead.
        if (TextUtils.isEmpty(msg.mH5Text)) {
            textView.setText(msg.mText);
        } else {
            // The text is parsed as HTML twice: the first pass turns escaped entities into markup
            // and the second renders that markup, so content like &lt;b&gt; ends up bold.
            Spanned html = Html.fromHtml(Html.fromHtml(msg.mH5Text) + "");
            textView.setText(html);
        }
    }
}
