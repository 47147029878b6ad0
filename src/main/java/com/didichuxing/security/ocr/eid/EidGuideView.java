/*
 * Guide screen shown before an ID card is read. initViews looks up the views, wires the back and
 * read buttons, and centres the card picture by giving it a right margin worked out from the
 * screen width. The title and info setters fall back to built-in strings when given empty text. A
 * tap on read marks the view as confirmed and asks the presenter to start capture, while back asks
 * it to close. initViews has to run before the other methods, because they use the views it looks
 * up.
 */
package com.didichuxing.security.ocr.eid;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.guide.BaseGuideView;
import com.didi.safety.onesdk.business.guide.GuidePresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.util.ColorHelper;
import com.didichuxing.security.ocr.R;

public class EidGuideView extends BaseGuideView implements View.OnClickListener{

    private View permissionLayout;
    private TextView titleText;
    private TextView contentText;
    private Button readButton;
    private ImageView idCardImage;
    private float screenWidth;
    private float idCardWidth;
    private float idCardMargin;
    /**
     * Set to true only by the read button; nothing in this class clears it.
     */
    private boolean confirmed;

    @Override
    public void initViews(Activity activity, GuidePresenter guideParam) {
        super.initViews(activity, guideParam);
        permissionLayout = findView(R.id.ly_permission);
        titleText = (TextView) findView(R.id.tv_title);
        contentText = (TextView) findView(R.id.tv_content);
        findView(R.id.iv_back).setOnClickListener(this);
        readButton = (Button) findView(R.id.tv_read_idcard);
        readButton.setOnClickListener(this);
        readButton.setVisibility(View.VISIBLE);

        idCardImage =  (ImageView) findView(R.id.iv_idcard);
        idCardImage.setVisibility(View.VISIBLE);
        // Any failure while measuring or setting the margin, such as layout params that are not
        // FrameLayout params, is swallowed, and the picture keeps the margins from its layout.
        try {
            screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            idCardWidth = activity.getResources().getDimension(R.dimen.eid_idcard_width);
            // Half of the spare width goes on each side; for example, a 1080 px screen and a 900
            // px card give a 90 px margin.
            idCardMargin = (screenWidth - idCardWidth) / 2;
            FrameLayout.LayoutParams idCardLayoutParams = (FrameLayout.LayoutParams)
                    idCardImage.getLayoutParams();
            // Adding 0.5f before the int cast rounds a positive margin to the nearest pixel, so
            // 90.4 becomes 90 and 90.6 becomes 91.
            idCardLayoutParams.rightMargin = (int)(idCardMargin + 0.5f);
            idCardImage.setLayoutParams(idCardLayoutParams);
        } catch (Throwable e) {
        }
    }

    /** Shows or hides the card picture that shows where to hold the card. */
    public void setGuideAnimVisible(boolean visible) {
        idCardImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Whether the user tapped the read button. */
    public boolean isConfirmed() {
        return confirmed;
    }

    public void setPermissionVisible(boolean visible) {
        permissionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.onesdk_eid_activity_layout;
    }

    @Override
    public void applyTheme(GuideResponseResult.ViewColor viewColors) {
        readButton.setBackground(ColorHelper.createGradientDrawable(viewColors.gradientStartColor,
                viewColors.gradientEndColor));
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleText.setText(TextUtils.isEmpty(pageTitle) ? activity.getResources().getString(
                R.string.safety_onesdk_eid_default_page_title) : pageTitle);
    }

    @Override
    public void setGuideImageUrl(String imageUrl) {
        com.didichuxing.saimageloader.ImageLoader.with(activity).load(imageUrl).into(idCardImage);
    }

    @Override
    public void setInfoTitle(String contentStr) {
        contentText.setText(TextUtils.isEmpty(contentStr) ? activity.getResources().getString(
                R.string.safety_onesdk_eid_please_prepare_idcard) : contentStr);
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (R.id.tv_read_idcard == viewId) {
            // The flag is set before startCapture, so isConfirmed already reads true during
            // anything that call triggers.
            confirmed = true;
            presenter.startCapture();
        } else if (R.id.iv_back == viewId) {
            presenter.close();
        }
    }
}
