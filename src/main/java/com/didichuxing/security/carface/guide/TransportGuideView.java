/*
 * Builds the guide page from the layout named in getLayoutId. initViews looks up the views and
 * registers this object as the click listener for the start, close and volume buttons. onClick
 * reports each click to ClickAspect before dispatching by view id. The setters fill in titles,
 * image and volume state, and skip their work when the view they need has not been looked up yet.
 * volumeIconOn remembers the last icon state that was applied, which isVolumeOn reports.
 */
package com.didichuxing.security.carface.guide;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.aspect.ClickAspect;
import com.didi.safety.onesdk.business.guide.BaseGuideView;
import com.didi.safety.onesdk.business.guide.GuidePresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.util.ColorHelper;
import com.didichuxing.dfbasesdk.utils.ExecutorHelper;
import com.didichuxing.saimageloader.ImageLoader;
import com.didichuxing.security.carface.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Guide page shown before capture; clicks and other actions go to the GuidePresenter passed to
 * initViews().
 */
public class TransportGuideView extends BaseGuideView implements View.OnClickListener{

    private ImageView volumeButton;
    /**
     * Only changes in setVolumeIcon, and only once the volume button exists.
     */
    private boolean volumeIconOn;
    private ImageView closeView;
    private ImageView outlineView;
    private TextView infoTitle;
    private TextView pageTitle;
    private TextView infoContent;
    private TextView startButton;
    private ExecutorHelper executor;

    /**
     * 自动生成的插桩代码
     */
    static {
        // Runs when the class loads, so staticPart is set before any onClick.
        initJoinPoints();
    }

    /**
     * 自动生成的插桩代码
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CarfaceTransportVerticalGuideView.java", TransportGuideView.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.didichuxing.security.carface.view.CarfaceTransportVerticalGuideView", "android.view.View", "v", "", "void"), 38);
    }

    /**
     * This declaration has no initializer, so the value set by the static block above, which runs
     * earlier in textual order, is not overwritten; adding "= null" here would reset it to null.
     */
    private static JoinPoint.StaticPart staticPart;
    @Override
    public void onClick(View view) {
        // A join point is built per click from the shared static part and given to ClickAspect
        // before the click is dispatched.
        JoinPoint point = Factory.makeJP(staticPart, this, this, view);
        ClickAspect.aspectOf().beforeClick(point);
        // Views with other ids, if ever registered, do nothing.
        int id = view.getId();
        if (id == R.id.start_capture) {
            presenter.startCapture();
        } else if (id == R.id.carface_guide_volume) {
            presenter.toggleVolume();
        } else if (id == R.id.carface_guide_close) {
            presenter.close();
        }
    }

    @Override
    public void initViews(Activity activity, GuidePresenter presenter) {
        // super.initViews must run first: findView and presenter are presumably set up there; the
        // views below are looked up only after it.
        super.initViews(activity, presenter);
        executor = ExecutorHelper.getInstance();
        startButton = (TextView) findView(R.id.start_capture);
        startButton.setOnClickListener(this);
        outlineView = (ImageView) findView(R.id.iv_guide_outline);
        closeView = (ImageView) findView(R.id.carface_guide_close);
        closeView.setOnClickListener(this);
        volumeButton = (ImageView) findView(R.id.carface_guide_volume);
        volumeButton.setOnClickListener(this);
        pageTitle = (TextView) findView(R.id.carface_guide_page_title);
        infoTitle = (TextView)findView(R.id.carface_guide_info_title);
        infoContent = (TextView)findView(R.id.carface_guide_info_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.carface_transport_guide_layout;
    }

    @Override
    public void applyTheme(GuideResponseResult.ViewColor viewColor) {
        // This dereferences startButton without a check, so it must only be called after initViews().
        startButton.setBackground(ColorHelper.createGradientDrawable(viewColor.gradientStartColor, viewColor.gradientEndColor));
    }

    @Override
    public void setPageTitle(String title) {
        // Null checks let the setters run safely before initViews(); such calls are then silently
        // ignored.
        if (pageTitle != null) {
            pageTitle.setText(title);
        }
    }

    @Override
    public void setVolumeVisible(boolean visible) {
        if (volumeButton != null) {
            if (visible) {
                volumeButton.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden button takes no layout space.
                volumeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setVolumeIcon(boolean enableVoice) {
        if (volumeButton != null) {
            volumeIconOn = enableVoice;
            if (enableVoice) {
                volumeButton.setImageResource(R.drawable.safety_onesdk_icon_volume_on);
            } else {
                volumeButton.setImageResource(R.drawable.safety_onesdk_icon_volume_off);
            }
        }
    }

    @Override
    public boolean isVolumeOn() {
        // False until initViews has found the volume button and setVolumeIcon(true) has been
        // applied.
        return volumeButton != null && volumeIconOn;
    }

    @Override
    public void setGuideImageUrl(String imgUrl) {
        // A null or empty URL leaves the current image; loading uses the activity held by the base
        // class.
        if (outlineView != null && !TextUtils.isEmpty(imgUrl)) {
            ImageLoader.with(activity).load(imgUrl).into(outlineView);
        }
    }

    @Override
    public void setInfoTitle(String title) {
        // Unlike setPageTitle, this ignores a null or empty title, so it cannot clear text already
        // shown.
        if (!TextUtils.isEmpty(title) && infoTitle != null) {
            infoTitle.setText(title);
        }
    }

    @Override
    public void setInfoContent(String content) {
        // Same rule as setInfoTitle: empty content keeps the previous text.
        if (!TextUtils.isEmpty(content) && infoContent!=null) {
            infoContent.setText(content);
        }
    }

}
