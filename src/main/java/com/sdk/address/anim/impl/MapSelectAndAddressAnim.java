/*
 * Animates a map screen into and out of its departure address-selection state. enter() and exit()
 * each look up the same views by id under the given root and collect one animator per affected
 * view. They play all of them together in one AnimatorSet, with an internal listener that sets up
 * and tears down view state and an optional caller listener taken from the map. The cancel
 * button's LinearLayout params object is mutated in place on every frame, so its parent must be a
 * LinearLayout. The views exit() hides when it finishes are the ones enter() shows again when it
 * starts, so the two calls are meant to alternate.
 */
package com.sdk.address.anim.impl;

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
import com.sdk.address.address.confirm.departure.DepartureBottomAddressListViewContainer;
import com.sdk.address.address.confirm.departure.DepartureConfirmBottomButtonLayout;
import com.sdk.address.util.AnimInterpolators;
import com.sdk.address.anim.BaseMapSelectAnim;
import com.sdk.address.util.DisplayUtil;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Reuses BaseMapSelectAnim for fadeIn and for the base exit step; each call builds a new
 * AnimatorSet and keeps no state between calls.
 */
public class MapSelectAndAddressAnim extends BaseMapSelectAnim {
    private static final String TAG = "TranMapSelectAndAddrssAnim";
    /**
     * Resting right margin of the cancel button in dp, converted to pixels with dpToPx before use.
     */
    public static final int MARGIN = 16;

    @Override
    public void enter(final View animView, Map<String, Animator.AnimatorListener> map) {
        // A null root returns at once, so neither the internal listener nor the caller's listener
        // is ever notified.
        if (animView == null) return;
        AnimatorSet animatorSet = new AnimatorSet();
        ImageView resetBtnView = animView.findViewById(R.id.map_reset_button);

        final TextView cancelBtn = animView.findViewById(R.id.departure_cancel_button);

        final View startDepAddressView = animView.findViewById(R.id.poi_select_start);
        final FrameLayout cityListView = animView.findViewById(R.id.departure_city_list);
        final DepartureBottomAddressListViewContainer addressListView = animView
                .findViewById(R.id.departure_bottom_address_list_view);
        final ViewGroup addressProgressLayout = addressListView.getAddressProgressLayout();
        final ViewGroup addressContentListView = addressListView.getAddressContentListView();
        DepartureConfirmBottomButtonLayout confirmBottomView = animView
                .findViewById(R.id.departure_confirm_layout);

        Collection<Animator> list = new ArrayList<Animator>();
        if (resetBtnView != null) {
            // The reset button fades out over the full 500 ms while the selection UI comes in, and
            // is skipped if the layout has no such view.
            ObjectAnimator resetShowObjectAnimator = ObjectAnimator.ofFloat(resetBtnView, View.ALPHA, 1.0f, 0.0f);
            resetShowObjectAnimator.setDuration(500);
            resetShowObjectAnimator.setInterpolator(AnimInterpolators.getInstance().getFadeInterpolator());
            list.add(resetShowObjectAnimator);
        }

        // The negative 33 dp right margin pushes the cancel button past the right edge of its row;
        // at density 3 the slide runs from -99 px to 48 px.
        final int width = -DisplayUtil.dpToPx(animView.getContext(), 33);

        final int margin = DisplayUtil.dpToPx(animView.getContext(), MARGIN);

        // This same params object is shared by the update listener and the start listener
        // (startLayoutParams below), so all margin writes land on one instance.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cancelBtn.getLayoutParams();

        // Slides the cancel button in by animating its right margin
        ValueAnimator cancelMarginAnimator = ValueAnimator.ofInt(width, margin);
        cancelMarginAnimator.setDuration(500);
        cancelMarginAnimator.setInterpolator(AnimInterpolators.getInstance().getDefaultInterpolator());
        cancelMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the interpolated margin and reassigns the params so the button
                // is laid out again at its new position.
                int value = (int) valueAnimator.getAnimatedValue();
                layoutParams.setMargins(0, 0, value, 0);
                cancelBtn.setLayoutParams(layoutParams);
            }
        });
        list.add(cancelMarginAnimator);

        if (confirmBottomView != null) {
            // Drops the confirm bar by its own current height; if it has not been laid out yet its
            // height is 0 and it does not move.
            ObjectAnimator confirmUpObjectAnimator = ObjectAnimator.ofFloat(confirmBottomView, View.TRANSLATION_Y, 0,
                    confirmBottomView.getHeight());
            confirmUpObjectAnimator.setDuration(500);
            confirmUpObjectAnimator.setInterpolator(AnimInterpolators.getInstance().getDefaultInterpolator());
            list.add(confirmUpObjectAnimator);
        }

        // Both lists start 60 dp above their resting place and slide down to translation 0.
        int moveY = DisplayUtil.dpToPx(animView.getContext(), 60);
        // These animators are added only if the list is already visible. The start listener below
        // makes it visible anyway, in which case it simply appears without them.
        if (addressListView != null && addressListView.getVisibility() == View.VISIBLE) {
            list.add(fadeIn(addressListView, 200, 0, 0, 1));
            list.add(fadeIn(addressContentListView, 200, 200, 0, 1));
            ObjectAnimator loc = ObjectAnimator.ofFloat(addressContentListView, View.TRANSLATION_Y, -moveY, 0);
            loc.setDuration(500);
            loc.setInterpolator(AnimInterpolators.getInstance().getDefaultInterpolator());
            list.add(loc);
            list.add(fadeIn(addressProgressLayout, 0, 300, 0, 1));
        }

        if (cityListView != null && cityListView.getVisibility() == View.VISIBLE) {
            // No interpolator is set here, so the city list fades and slides with the animation
            // framework's default interpolator.
            ObjectAnimator cityListViewAmination = ObjectAnimator.ofFloat(cityListView, View.ALPHA, 0, 1);
            cityListViewAmination.setDuration(500);
            list.add(cityListViewAmination);

            ObjectAnimator location = ObjectAnimator.ofFloat(cityListView, View.TRANSLATION_Y, -moveY, 0);
            location.setDuration(500);

            list.add(location);
        }

        final LinearLayout.LayoutParams startLayoutParams = layoutParams;
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                // Runs before the first frame. It blanks the list's children so their fade-ins
                // start from transparent and moves the cancel button to its off-screen margin. It
                // also disables the button so it cannot be tapped while sliding.
                addressProgressLayout.setAlpha(0.0f);
                addressContentListView.setAlpha(0.0f);
                addressListView.setVisibility(View.VISIBLE);
                startLayoutParams.setMargins(0, 0, width, 0);
                cancelBtn.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Restores full opacity and re-enables cancel. Android also calls onAnimationEnd
                // after a cancel, so this cleanup still runs if the set is cancelled.
                addressContentListView.setAlpha(1.0f);
                addressProgressLayout.setAlpha(1.0f);
                cancelBtn.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        animatorSet.playTogether(list);
        if (map != null) {
            // The caller's listener is added after the internal one, so it is notified after the
            // internal start and end work has run.
            animatorSet.addListener(map.get("anim_listener_enter_address_list"));
        }
        animatorSet.start();
    }

    @Override
    public void exit(View animView, Map<String, Animator.AnimatorListener> map) {
        if (animView == null) return;
        // The base class exit step runs first, before this set is built or started.
        super.exit(animView, map);

        AnimatorSet animatorSet = new AnimatorSet();
        ImageView resetBtnView = animView.findViewById(R.id.map_reset_button);
        final TextView cancelBtn = animView.findViewById(R.id.departure_cancel_button);
        final DestinationConfirmCityAndAddressItem item = animView
                .findViewById(R.id.poi_select_start);
        final DepartureBottomAddressListViewContainer addressListView = animView
                .findViewById(R.id.departure_bottom_address_list_view);
        final FrameLayout cityListView = animView.findViewById(R.id.departure_city_list);

        DepartureConfirmBottomButtonLayout confirmBottomView = animView
                .findViewById(R.id.departure_confirm_layout);

        Collection<Animator> list = new ArrayList<Animator>();

        final int margin = DisplayUtil.dpToPx(animView.getContext(), MARGIN);
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cancelBtn.getLayoutParams();

        // Slides out to minus the button's measured width rather than the fixed 33 dp used by
        // enter, so a wider button still fully leaves the row.
        ValueAnimator cancelMarginAnimator = ValueAnimator.ofInt(margin, -cancelBtn.getWidth());
        cancelMarginAnimator.setDuration(500);
        cancelMarginAnimator.setInterpolator(AnimInterpolators.getInstance().getDefaultInterpolator());
        cancelMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                layoutParams.setMargins(0, 0, value, 0);
                cancelBtn.setLayoutParams(layoutParams);
            }
        });
        list.add(cancelMarginAnimator);

        // Starts 200 ms in and lasts 300 ms, so the reset button finishes fading in at 500 ms,
        // together with the cancel slide.
        ObjectAnimator showResetBtnObjectAnimator = ObjectAnimator.ofFloat(resetBtnView, View.ALPHA, 0.0f, 1.0f);
        showResetBtnObjectAnimator.setStartDelay(200);
        showResetBtnObjectAnimator.setDuration(300);
        list.add(showResetBtnObjectAnimator);

        ObjectAnimator confirmUpObjectAnimator = ObjectAnimator.ofFloat(confirmBottomView, View.TRANSLATION_Y,
                confirmBottomView.getHeight(), 0);
        confirmUpObjectAnimator.setDuration(100);
        // The later setDuration replaces the earlier one, so the confirm bar rises back to
        // translation 0 over 400 ms.
        confirmUpObjectAnimator.setDuration(400);
        list.add(confirmUpObjectAnimator);

        if (addressListView != null && addressListView.getVisibility() == View.VISIBLE) {
            // Only a list that is visible when exit is called gets a 200 ms fade-out; a hidden one
            // is left as is.
            ObjectAnimator addressListUpObjectAnimator = ObjectAnimator.ofFloat(addressListView, View.ALPHA, 1.0f,
                    0.0f);
            addressListUpObjectAnimator.setDuration(200);
            addressListUpObjectAnimator.setInterpolator(AnimInterpolators.getInstance().getFadeInterpolator());
            list.add(addressListUpObjectAnimator);
        }

        if (cityListView != null && cityListView.getVisibility() == View.VISIBLE) {
            ObjectAnimator cityListHideObjectAnimator = ObjectAnimator.ofFloat(cityListView, View.ALPHA, 1.0f, 0.0f);
            cityListHideObjectAnimator.setDuration(200);
            cityListHideObjectAnimator.setInterpolator(AnimInterpolators.getInstance().getFadeInterpolator());
            list.add(cityListHideObjectAnimator);
        }

        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                // The search field stays disabled for the whole transition and is enabled again
                // only in onAnimationEnd.
                item.getSearchAddressEditTextErasable().setEnabled(false);

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The margin animation never touches translationX, so resetting it here clears any
                // horizontal offset left on the button by other code.
                cancelBtn.setTranslationX(0);
                addressListView.resetView();
                addressListView.setVisible(false);
                cityListView.setVisibility(View.GONE);
                // Both lists are hidden first and then set back to opaque, so the next enter finds
                // them at alpha 1 before its own start listener blanks the address children.
                addressListView.setAlpha(1.0f);
                cityListView.setAlpha(1.0f);
                item.getSearchAddressEditTextErasable().setEnabled(true);
                // The cancel margin is left at minus its width; the next enter overwrites it in
                // its start listener.
                cancelBtn.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        animatorSet.playTogether(list);

        if (map != null) {
            // Uses the same map key as enter, so one registered listener hears both transitions.
            animatorSet.addListener(map.get("anim_listener_enter_address_list"));
        }
        animatorSet.start();
    }

}
