/*
 * Image-and-text row: loads the message's picture URL into a network image view and shows its
 * text, highlighted through ColorText, under the shared title and time.
 */
package com.peltelin.driver.msg.msgbox.view.list.holder;

import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.util.ColorText;

public class ImageTextMsgHolder extends BaseMsgHolder {

    private KfTextView contentText;
    private NetImageView contentImage;

    public ImageTextMsgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViews() {
        super.initViews();
        contentText = itemView.findViewById(R.id.text_content);
        contentImage = itemView.findViewById(R.id.image_content);
    }

    @Override
    public void bind(HomeMsg msg, int position) {
        super.bind(msg, position);
        contentImage.setVisibility(View.VISIBLE);
        contentImage.loadImage(msg.mPicUrl);
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(msg.mText);
        if (!TextUtils.isEmpty(msg.mPortalUrl)) {
            // The dark text colour is applied only when the message has a portal URL; otherwise
            // the colour is left unchanged.
            contentText.setTextColor(contentText.getContext().getResources().getColor(R.color.color_323233));
        }
        // Replaces the plain text set above, so this highlighted version is what is shown.
        contentText.setText(ColorText.highlight(msg.mText));
    }
}
