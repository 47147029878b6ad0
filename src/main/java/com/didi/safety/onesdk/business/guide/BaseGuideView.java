package com.didi.safety.onesdk.business.guide;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A guide page shown before a capture: its layout is the activity's content, its views show the
 * server's card, and its buttons go to the GuidePresenter.
 */
public abstract class BaseGuideView {

    protected Activity activity;
    protected GuidePresenter presenter;

    /** Called once the layout of getLayoutId() is the activity's content. */
    public void initViews(Activity activity, GuidePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    protected View findView(int id) {
        return activity.findViewById(id);
    }

    public abstract int getLayoutId();

    public abstract void applyTheme(GuideResponseResult.ViewColor viewColors);

    public abstract void setPageTitle(String title);

    public abstract void setGuideImageUrl(String url);

    public abstract void setInfoTitle(String text);

    public void setInfoContent(String text) {
    }

    public void setVolumeVisible(boolean visible) {
    }

    public void setVolumeIcon(boolean volumeOn) {
    }

    public boolean isVolumeOn() {
        return false;
    }

    /** True shows the album choice instead of the capture button. */
    public void setButtonsVisible(boolean show) {
    }

    public void setInstructionText(String text) {
    }

    /** The picture the user chose in the album, from the activity's result. */
    public void handleImageResult(Uri uri, int requestCode) {
    }
}
