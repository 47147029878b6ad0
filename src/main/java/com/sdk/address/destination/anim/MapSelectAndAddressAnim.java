/*
 * Animates the screen into and out of the destination address list over the map. `enter` and
 * `exit` each look up the same views under `content`, build one animator per view, and start them
 * all together in a single `AnimatorSet`. The cancel button moves by animating its right margin
 * through its shared `LinearLayout.LayoutParams`. An internal listener on the set prepares views
 * at start and settles their visibility and alpha at end. A caller-supplied listener from the map
 * is attached after it.
 */
package com.sdk.address.destination.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.address.confirm.destination.widget.DestinationBottomAddressListContainer;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmBottomButtonLayout;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.address.util.AnimInterpolators;
import com.sdk.address.anim.BaseMapSelectAnim;
import com.sdk.address.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class MapSelectAndAddressAnim extends BaseMapSelectAnim {
    private static final String TAG = "TranMapSelectAndAddrssAnim";
    /**
     * A dp value: `enter` animates the cancel button's right margin to it, and `exit` animates the
     * margin from it.
     */
    public static final int DEFAULT_OFFSET = 16;

    /**
     * Fades the reset button out, slides the cancel button in from the right and the confirm bar
     * down, and reveals whichever of the address list and city list is already visible.
     */
    @Override
    public void enter(View content, final Map<String, Animator.AnimatorListener> animListenerMap) {
        // With no root view nothing is built or started, and the listener from the map is never
        // called.
        if (content == null) {
            return;
        }
        // 普通动画，使用set的方式传动画listener比较合适，params
        AnimatorSet animtorSet = new AnimatorSet();

        // 左侧地图重置按钮， 隐藏
        ImageView mapResetBtn = content.findViewById(R.id.map_reset_button);
        final TextView leftBtn = content.findViewById(R.id.destination_cancel_button);
        // 上面的终点选择
        final DestinationConfirmCityAndAddressItem destinationSelectItem = content.findViewById(R.id.poi_select_destination);
        // 城市选择列表
        final FrameLayout cityListContainer = content.findViewById(R.id.destination_city_list);
        // 终点列表
        final DestinationBottomAddressListContainer destinationBottomAddressListContainer = content.findViewById(R.id.destination_bottom_address_list_view);
        // 地址列表加载
        final ViewGroup addressProgressLayout = destinationBottomAddressListContainer.getAddressProgressLayout();
        final ViewGroup addressList = destinationBottomAddressListContainer.getAddressContentListView();

        // 底部按钮
        final DestinationConfirmBottomButtonLayout confirmBottomButtonLayout = content.findViewById(R.id.destination_confirm_layout);


        // Every animator collected here starts at once through `playTogether`, so any staggering
        // comes only from each animator's own delay and duration.
        Collection<Animator> normalAnims = new ArrayList<>();

        // The reset button is optional in the layout, so it only gets a fade when found.
        if (mapResetBtn != null) {
            ObjectAnimator resetButtonEvtor = ObjectAnimator.ofFloat(mapResetBtn, "alpha", 1f, 0f);
            resetButtonEvtor.setDuration(500L);
            resetButtonEvtor.setInterpolator(AnimInterpolators.getInstance().getFadeInterpolator());
            normalAnims.add(resetButtonEvtor);
        }

        // 取消按钮，右边距从负数坐标过渡到结束值
        final int slideOffset = DisplayUtil.dpToPx(content.getContext(), 33);
        final int leftBtnEndX = DisplayUtil.dpToPx(content.getContext(), DEFAULT_OFFSET); // 结束值。

        final LinearLayout.LayoutParams leftBtnParams = (LinearLayout.LayoutParams) leftBtn.getLayoutParams();
        // The margin runs from minus 33 dp to plus 16 dp. At 2 px per dp that is -66 px to 32 px,
        // so the button starts pushed past the right edge and ends inset.
        ValueAnimator leftButtonEvtor = ValueAnimator.ofInt(-slideOffset, leftBtnEndX);
        leftButtonEvtor.setDuration(500L);
        leftButtonEvtor.setInterpolator(AnimInterpolators.getInstance().getDefaultInterpolator());
        leftButtonEvtor.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The same params object is mutated on every frame, and calling `setLayoutParams`
                // again is what requests a new layout so the margin change shows.
                leftBtnParams.setMargins(0, 0, value, 0);
                leftBtn.setLayoutParams(leftBtnParams);
            }
        });
        normalAnims.add(leftButtonEvtor);

        if (confirmBottomButtonLayout != null) {
            // `getHeight` is read once, now. Before the first layout pass it is 0, and the bar
            // would not move.
            ObjectAnimator confirmButtonEvtor = ObjectAnimator.ofFloat(confirmBottomButtonLayout, "translationY", 0f, confirmBottomButtonLayout.getHeight());
            confirmButtonEvtor.setDuration(500L);
            confirmButtonEvtor.setInterpolator(AnimInterpolators.getInstance().getDefaultInterpolator());
            normalAnims.add(confirmButtonEvtor);
        }

        final int listOffset = DisplayUtil.dpToPx(content.getContext(), 60);
        // 终点列表选择.
        if(destinationBottomAddressListContainer != null && destinationBottomAddressListContainer.getVisibility() == View.VISIBLE) {
            normalAnims.add(fadeIn(destinationBottomAddressListContainer, 200, 0, 0.0f, 1.0f));
            normalAnims.add(fadeIn(addressList, 200, 200,0.0f, 1.0f));

            // 内容的上下位移.
            ObjectAnimator traanslateAnim = ObjectAnimator.ofFloat(addressList, "translationY", -listOffset, 0f);
            traanslateAnim.setDuration(500L);
            traanslateAnim.setInterpolator(AnimInterpolators.getInstance().getDefaultInterpolator());
            normalAnims.add(traanslateAnim);
            normalAnims.add(fadeIn(addressProgressLayout, 0, 300,0.0f, 1.0f));
        }

        // No interpolator is set here, so the city list uses the animator's default one.
        if (cityListContainer != null && cityListContainer.getVisibility() == View.VISIBLE) {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(cityListContainer, "alpha", 0.0f, 1.0f);
            alphaAnim.setDuration(500L);
            normalAnims.add(alphaAnim);

            // 内容的上下位移.
            ObjectAnimator traanslateAnim = ObjectAnimator.ofFloat(cityListContainer, "translationY", -listOffset, 0f);
            traanslateAnim.setDuration(500L);
            normalAnims.add(traanslateAnim);
        }

        // Added before the caller's listener, so this setup runs alongside the animation but owns
        // the view state it needs.
        animtorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 终点列表选择
                addressProgressLayout.setAlpha(0f);
                addressList.setAlpha(0f);
                destinationBottomAddressListContainer.setVisibility(View.VISIBLE);
                // The start margin is stored without `setLayoutParams`. The first update of the
                // margin animator applies it.
                leftBtnParams.setMargins(0,0, -slideOffset, 0);

                // The cancel button ignores taps while it is moving and is re-enabled in
                // `onAnimationEnd`.
                leftBtn.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 终点列表选择.
                // 初始化值.
                addressList.setAlpha(1f);
                addressProgressLayout.setAlpha(1f);

                leftBtn.setEnabled(true);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animtorSet.playTogether(normalAnims);
        // The caller's listener is optional. When given, it is looked up under this fixed key.
        if (null != animListenerMap) {
            animtorSet.addListener(animListenerMap.get("anim_listener_enter_address_list"));
        }
        animtorSet.start();
    }

    /**
     * Reverses `enter`: the cancel button slides out, the reset button fades back, the confirm bar
     * rises, and any visible list fades out and is then hidden.
     */
    @Override
    public void exit(final View content, final Map<String, Animator.AnimatorListener> animListenerMap) {
        if (content == null) {
            return;
        }
        // The base class's exit runs before this class builds its own animators.
        super.exit(content, animListenerMap);
        // 普通动画，使用set的方式传动画listener比较合适，params
        AnimatorSet animtorSet = new AnimatorSet();

        // 左侧地图重置按钮， 显示
        ImageView mapResetBtn = content.findViewById(R.id.map_reset_button);

        // 取消按钮.
        final TextView leftBtn = content.findViewById(R.id.destination_cancel_button);

        // 上面的终点选择
        final DestinationConfirmCityAndAddressItem destinationSelectItem = content.findViewById(R.id.poi_select_destination);

        // 终点列表
        final DestinationBottomAddressListContainer destinationBottomAddressListContainer = content.findViewById(R.id.destination_bottom_address_list_view);

        // 城市选择列表
        final FrameLayout cityListContainer = content.findViewById(R.id.destination_city_list);

        final DestinationConfirmBottomButtonLayout confirmBottomButtonLayout = content.findViewById(R.id.destination_confirm_layout);


        Collection<Animator> normalAnims = new ArrayList<>();


        // 取消按钮，右边距收回到负的按钮宽度
        final int slideOffset = DisplayUtil.dpToPx(content.getContext(), DEFAULT_OFFSET);

        final LinearLayout.LayoutParams leftBtnParams = (LinearLayout.LayoutParams) leftBtn.getLayoutParams();
        // The end margin is minus the button's current width. For a 120 px button at 2 px per dp
        // the margin goes 32 → -120, moving it fully off the right side.
        ValueAnimator leftButtonEvtor = ValueAnimator.ofInt(slideOffset, -leftBtn.getWidth());
        leftButtonEvtor.setDuration(500L);
        leftButtonEvtor.setInterpolator(AnimInterpolators.getInstance().getDefaultInterpolator());
        leftButtonEvtor.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                leftBtnParams.setMargins(0, 0, value, 0);
                leftBtn.setLayoutParams(leftBtnParams);
            }
        });
        normalAnims.add(leftButtonEvtor);

        // A 200 ms delay plus 300 ms duration makes the fade end at 500 ms, together with the 500
        // ms cancel-button slide.
        if (mapResetBtn != null) {
            ObjectAnimator resetButtonEvtor = ObjectAnimator.ofFloat(mapResetBtn, "alpha", 0f, 1f);
            resetButtonEvtor.setStartDelay(200);
            resetButtonEvtor.setDuration(300L);
            normalAnims.add(resetButtonEvtor);
        }

        // 底部，从下往上升起，取代。
        ObjectAnimator confirmButtonEvtor = ObjectAnimator.ofFloat(confirmBottomButtonLayout, "translationY", confirmBottomButtonLayout.getHeight(), 0f);
        confirmButtonEvtor.setDuration(100L);
        confirmButtonEvtor.setDuration(400L);
        normalAnims.add(confirmButtonEvtor);


        // Only a list that is currently visible is faded, so a hidden one is not flashed.
        if (destinationBottomAddressListContainer != null && destinationBottomAddressListContainer.getVisibility() == View.VISIBLE) {
            // 终点列表消失
            ObjectAnimator resultButtonEvtor = ObjectAnimator.ofFloat(destinationBottomAddressListContainer, "alpha", 1f, 0f);
            resultButtonEvtor.setDuration(200L);
            resultButtonEvtor.setInterpolator(AnimInterpolators.getInstance().getFadeInterpolator());
            normalAnims.add(resultButtonEvtor);
        }

        if (cityListContainer != null && cityListContainer.getVisibility() == View.VISIBLE) {
            ObjectAnimator resultButtonEvtor = ObjectAnimator.ofFloat(cityListContainer, "alpha", 1f, 0f);
            resultButtonEvtor.setDuration(200L);
            resultButtonEvtor.setInterpolator(AnimInterpolators.getInstance().getFadeInterpolator());
            normalAnims.add(resultButtonEvtor);
        }

        animtorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Editing the destination text is blocked while views move and is allowed again at
                // the end.
                destinationSelectItem.getSearchAddressEditTextErasable().setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                leftBtn.setTranslationX(0);
                // The list is put in its loading state and hidden, the city list is set to `GONE`,
                // and both alphas return to 1, so afterwards they are hidden by visibility rather
                // than by transparency.
                destinationBottomAddressListContainer.showLoadingState();
                destinationBottomAddressListContainer.setVisible(false);
                cityListContainer.setVisibility(View.GONE);
                destinationBottomAddressListContainer.setAlpha(1f);
                cityListContainer.setAlpha(1f);

                destinationSelectItem.getSearchAddressEditTextErasable().setEnabled(true);
                // The cancel button is hidden once its margin has carried it off screen.
                leftBtn.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });



        animtorSet.playTogether(normalAnims);
        if (null != animListenerMap) {
            animtorSet.addListener(animListenerMap.get("anim_listener_enter_address_list"));
        }
        animtorSet.start();
    }
}
