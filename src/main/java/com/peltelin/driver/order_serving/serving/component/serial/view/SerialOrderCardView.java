/*
 * A card that shows one broadcast serial order. All three constructors call initView, which
 * inflates the card layout into this LinearLayout and caches its child views. bindOrder then fills
 * those views from a BroadOrder in a fixed sequence: tag colours, optional title gradient,
 * category icon, big top tag, price block, the two tag rows, and the ordinary area. Each step sets
 * visibility or replaces content, so the same card can be bound again for another order.
 */
package com.peltelin.driver.order_serving.serving.component.serial.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.view.view.CustomTagFlowLayout;
import com.didi.sdk.business.core.broadorder.view.view.OrderPriceInfoAreaView;
import com.didi.sdk.business.core.broadorder.view.view.SerialOrderCardOrdinaryAreaView;
import com.didi.sdk.foundation.tools.UiExtensionsKt;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.ColorUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.ViewUtils;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.ITag;
import com.peltelin.driver.R;

import java.util.ArrayList;
import java.util.List;

public class SerialOrderCardView extends LinearLayout {
    private ConstraintLayout rootContainer;

    private ImageView bgImage;
    private AutoFitNetImageView categoryIcon;
    private NetImageView topBigTag;
    private OrderPriceInfoAreaView priceInfoView;
    private CustomTagFlowLayout tagInfoFlowLayout;
    private CustomTagFlowLayout rightInfoFlowLayout;
    private SerialOrderCardOrdinaryAreaView ordinaryArea;

    private ImageView serialTagBg;
    private KfTextView serialTag;

    public SerialOrderCardView(Context context) {
        super(context);
        initView(context);
    }

    public SerialOrderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SerialOrderCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the parent attaches the inflated views to the card. The lookups that
        // follow then find children inside the card.
        View view = LayoutInflater.from(context).inflate(R.layout.hh_main_view_serial_card, this);

        rootContainer = view.findViewById(R.id.cl_root_container);
        bgImage = view.findViewById(R.id.broad_order_bg);
        categoryIcon = view.findViewById(R.id.broad_order_category);
        topBigTag = view.findViewById(R.id.broad_order_top_big_tag);
        priceInfoView = view.findViewById(R.id.broad_order_show_order_price_info);
        tagInfoFlowLayout = view.findViewById(R.id.view_tag_info_list_flowlayout);
        rightInfoFlowLayout = view.findViewById(R.id.view_right_info_flowlayout);
        ordinaryArea = view.findViewById(R.id.broad_order_show_order_ordinary_area);
        serialTagBg = view.findViewById(R.id.serial_tag_bg);
        serialTag = view.findViewById(R.id.serial_tag);
    }

    /**
     * The order must not be null. Its first field read, in setOrderCategoryIcon, would throw
     * NullPointerException.
     */
    public void bindOrder(BroadOrder order){
        // 标记背景色
        try {
            ColorStateList tagBgColor = serialTagBg.getContext().getResources().getColorStateList(R.color.main_color_alpha_10);
            serialTagBg.setImageTintList(tagBgColor);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The main colour is read again on every bind, so a theme change shows up the next time a
        // card is bound.
        int textColor = ThemeProvider.getInstance().getMainColor();
        serialTag.setTextColor(textColor);

        // 标题蒙版
        if (!ThemeProvider.getInstance().isTitleGradientDisabled()) {
            setTitleGradientBg(order);
        }

        // 设置 category icon
        setOrderCategoryIcon(order);

        // 特大标签
        setTopBigTag(order);

        // 设置价格
        setPriceInfo(order);

        // 标签列表
        setTagInfoListFlowList(order);

        // 右侧标签
        setRightInfoFlowList(order);

        // ordinary
        ordinaryArea.bindData(order);
    }

    /**
     * The price view is re-anchored on every bind. The current constraints are cloned and all
     * constraints on the price view are cleared. The view is then pinned to the parent's left and
     * to the bottom of the category icon. Because the icon may be GONE, the price block moves up
     * with it.
     */
    private void setPriceInfo(BroadOrder order) {
        priceInfoView.bindPriceInfo(order.mPriceType, order.mPriceInfo);
        ConstraintSet set = new ConstraintSet();
        set.clone(rootContainer);
        set.clear(R.id.broad_order_show_order_price_info);
        set.connect(R.id.broad_order_show_order_price_info,
                ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT
        );
        set.connect(R.id.broad_order_show_order_price_info,
                ConstraintSet.TOP, R.id.broad_order_category, ConstraintSet.BOTTOM
        );
        set.applyTo(rootContainer);

        // The cast relies on the price view being a direct child of the ConstraintLayout.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) priceInfoView.getLayoutParams();
        lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        lp.leftMargin = UiExtensionsKt.getAsPixels(R.dimen._15_dp);
        // For example, a price type of 1 gives a 60dp minimum width and any other value gives
        // 40dp. The top margin is 4dp in both cases.
        if (order.mPriceType == 1) {
            lp.topMargin = UiExtensionsKt.getAsPixels(R.dimen._4_dp);
            lp.matchConstraintMinWidth = UiExtensionsKt.getAsPixels(R.dimen._60_dp);
        }else {
            lp.topMargin = UiExtensionsKt.getAsPixels(R.dimen._4_dp);
            lp.matchConstraintMinWidth = UiExtensionsKt.getAsPixels(R.dimen._40_dp);
        }
        priceInfoView.setLayoutParams(lp);
    }

    private void setTitleGradientBg(BroadOrder order) {
        // The gradient starts from the theme's main colour at 12% alpha and fades to white from
        // top to bottom.
        int startColor = ColorUtils.withAlpha(ThemeProvider.getInstance().getMainColor(), .12f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        bgImage.setBackground(UiExtensionsKt.applyGradient(gradientDrawable, startColor, Color.WHITE, GradientDrawable.Orientation.TOP_BOTTOM, ViewUtils.dp2px(15.0F), ViewUtils.dp2px(15.0F), 0, 0));
    }

    /**
     * 设置 categoryIcon
     */
    private void setOrderCategoryIcon(BroadOrder order) {
        // GONE rather than INVISIBLE means the icon takes no space when there is no icon URL, so
        // the price block anchored below it moves up.
        if (!TextUtil.isEmpty((CharSequence) order.serialOrderCategoryIcon)) {
            categoryIcon.setVisibility(VISIBLE);
            categoryIcon.loadUrl(order.serialOrderCategoryIcon);
        } else {
            categoryIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置顶部 big tag
     */
    private void setTopBigTag(BroadOrder order) {
        String url = null;
        if (order.tagInfo != null) {
            url = order.tagInfo.tagIconUrl;
        }
        Activity ownerActivity = UiExtensionsKt.getOwnerActivity(this);
        // The image loads only when there is a URL and the owning activity is still valid.
        // Otherwise the tag is hidden, so no load starts for an activity that is no longer usable.
        if (!TextUtil.isEmpty((CharSequence) url) && !ActivityUtils.isActivityInvalid(ownerActivity)) {
            topBigTag.setVisibility(VISIBLE);
            topBigTag.loadUrl(url);
        } else {
            topBigTag.setVisibility(GONE);
        }
    }

    private void setTagInfoListFlowList(BroadOrder order) {
        // A fresh list is built on each bind. A null or empty tagEntities gives setTags an empty
        // list, never null.
        List<ITag> tagList = new ArrayList<>();
        if (order.tagEntities != null && !order.tagEntities.isEmpty()) {
            tagList.addAll(order.tagEntities);
        }
        tagInfoFlowLayout.setTags(tagList);
    }

    private void setRightInfoFlowList(BroadOrder order) {
        // Same pattern as the tag row: a missing or empty rightInfo passes an empty list to the
        // right-side layout.
        List<ITag> rightInfoList = new ArrayList<>();
        if (order.rightInfo != null && !order.rightInfo.isEmpty()) {
            rightInfoList.addAll(order.rightInfo);
        }
        rightInfoFlowLayout.setTags(rightInfoList);
    }
}
