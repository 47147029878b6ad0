/*
 * Keeps one process-wide card registered with CardManager under the key departure_rec_type, places
 * its view in a caller-supplied container, and slides it in when it becomes visible. initView must
 * run first, because until it gets a view from the added card, ensureVisible and hide do nothing
 * and isShowing reports false. The card's callbacks hide the view on expand or dismiss, and expand
 * also notifies the registered CloseListener. destroy undoes everything and drops the singleton,
 * so the next getInstance starts fresh.
 */
package com.sdk.address.address.confirm.departure;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.element.card.CardManager;
import com.didi.map.element.card.base.CardCallback;
import com.didi.map.element.card.base.CardHolder;
import com.didi.map.element.card.common.CardItem;
import com.sdk.address.util.AnimInterpolators;

public class DepartureCardListener {

    /**
     * Created lazily by getInstance and set back to null by destroy.
     */
    private static DepartureCardListener instance;

    private CloseListener listener;
    private View view;
    private ObjectAnimator animator;

    private DepartureCardListener() {
    }

    public static DepartureCardListener getInstance() {
        if (instance == null) {
            instance = new DepartureCardListener();
        }
        return instance;
    }

    public void initView(ViewGroup rootView) {
        // A non-null view means the card is already registered and attached, so repeat calls do
        // not add a second card.
        if (view != null) {
            return;
        }

        CardCallback closeListener = new CardCallback() {
            @Override
            public void onExpand() {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onDismiss() {
                if (view != null) {
                    view.setVisibility(View.GONE);
                    // A dismiss also tells CardManager the card is hidden, keeping its visible
                    // flag in step with the view.
                    CardManager.getInstance()
                            .setCardVisible("departure_rec_type", false);
                }
            }

            @Override
            public boolean isCardVisible() {
                return view != null && view.getVisibility() == View.VISIBLE;
            }
        };

        CardItem cardItem = new CardItem("departure_rec_type", closeListener);
        CardHolder card = CardManager.getInstance()
                .addCard(cardItem);
        // addCard can return null; view then stays null, and the other methods stay no-ops until a
        // later initView succeeds.
        if (card == null) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }

        view = card.getView();
        attachToGroup(rootView);
    }

    private void attachToGroup(ViewGroup container) {
        if (view == null || container == null) {
            return;
        }
        // The container is emptied and the view detached from any earlier parent first, because
        // Android refuses to add a view that still has a parent.
        container.removeAllViews();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
    }

    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void ensureVisible() {
        if (view == null) {
            return;
        }
        // CardManager and the slide-in are only triggered on the change into visible, so repeat
        // calls while showing do not restart the animation.
        if (view.getVisibility() != View.VISIBLE) {
            CardManager.getInstance()
                    .setCardVisible("departure_rec_type", true);
            animateIn();
        }
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    private void animateIn() {
        if (view == null) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // The card slides from one view-height below its resting place up to 0 over 200 ms; a 300
        // px tall card starts at translationY 300 and ends at 0. Any running animation is
        // cancelled first so two never drive translationY at once.
        animator = ObjectAnimator.ofFloat(view, "translationY",
                view.getHeight(), 0f);
        animator.setDuration(200L);
        animator.setInterpolator(AnimInterpolators.getInstance().getDefaultInterpolator());
        animator.start();
    }

    public void destroy() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (animator != null) {
            animator.cancel();
        }
        // Nulling instance makes the next getInstance build a new object, and removeCard
        // unregisters the key added in initView.
        instance = null;
        view = null;
        CardManager.getInstance()
                .removeCard("departure_rec_type");
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    public interface CloseListener {
        void onClosed();
    }
}
