package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A guide bubble: a text with an optional arrow, shown in a popup under or beside a view.
 */
public class GuidePop {

    /** Fills the bubble's text view, e.g. with a count-down. */
    public interface ContentRenderer {
        void render(TextView view);
    }

    private final PopupWindow window;
    private final View arrowView;

    GuidePop(PopupWindow window, View arrowView) {
        this.window = window;
        this.arrowView = arrowView;
    }

    /** Shows the bubble below the anchor, moved by the offsets. */
    public void show(View anchor, int offsetX, int offsetY) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        window.showAsDropDown(anchor, offsetX, offsetY);
    }

    /** As {@link #show(View, int, int)}, with the arrow moved to arrowX. */
    public void show(View anchor, int offsetX, int offsetY, int arrowX) {
        if (arrowView != null) {
            arrowView.setTranslationX(arrowX);
        }
        show(anchor, offsetX, offsetY);
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public static class Builder {
        private CharSequence text;
        private int background;
        private float textSize;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int paddingLeft;
        private int paddingRight;
        private int paddingTop;
        private int paddingBottom;
        private int marginTop;
        private boolean touchable = true;
        private boolean focusable;
        private boolean outside;
        private boolean arrow;
        private int arrowRes;
        private int arrowMargin;
        private int gravity = Gravity.START | Gravity.BOTTOM;
        private int x;
        private Context context;
        private ContentRenderer renderer;
        private View contentView;
        private boolean shadow;

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setBackground(int drawableRes) {
            background = drawableRes;
            return this;
        }

        public Builder setTextSize(float px) {
            textSize = px;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setPaddingLeft(int px) {
            paddingLeft = px;
            return this;
        }

        public Builder setPaddingRight(int px) {
            paddingRight = px;
            return this;
        }

        public Builder setPaddingTop(int px) {
            paddingTop = px;
            return this;
        }

        public Builder setPaddingBottom(int px) {
            paddingBottom = px;
            return this;
        }

        public Builder setMarginTop(int px) {
            marginTop = px;
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /** Whether a touch outside closes the bubble. */
        public Builder setOutside(boolean outside) {
            this.outside = outside;
            return this;
        }

        public Builder setArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder setArrow(int drawableRes) {
            arrow = true;
            arrowRes = drawableRes;
            return this;
        }

        public Builder setArrowMargin(int px) {
            arrowMargin = px;
            return this;
        }

        /** Where the arrow sits: Gravity.TOP puts it above the text, else below. */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContentRenderer(ContentRenderer renderer) {
            this.renderer = renderer;
            return this;
        }

        /** Shows this view in the bubble in place of the text. */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /** Casts a shadow under the bubble. */
        public Builder setShadowVisible(boolean visible) {
            this.shadow = visible;
            return this;
        }

        public GuidePop build(Context context) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (background != 0) {
                textView.setBackgroundResource(background);
            } else {
                textView.setBackgroundColor(0xE6333333);
            }
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            if (renderer != null) {
                renderer.render(textView);
            }
            View arrowView = null;
            if (arrow) {
                ImageView arrowImage = new ImageView(context);
                if (arrowRes != 0) {
                    arrowImage.setImageResource(arrowRes);
                } else {
                    arrowImage.setImageDrawable(new ColorDrawable(0xE6333333));
                    arrowImage.setMinimumWidth(16);
                    arrowImage.setMinimumHeight(8);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = arrowMargin + x;
                arrowImage.setLayoutParams(lp);
                arrowView = arrowImage;
            }
            boolean arrowOnTop = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
            if (arrowView != null && arrowOnTop) {
                root.addView(arrowView);
            }
            LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            textLp.topMargin = marginTop;
            if (contentView != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                root.addView(contentView, textLp);
            } else {
                root.addView(textView, textLp);
            }
            if (arrowView != null && !arrowOnTop) {
                root.addView(arrowView);
            }
            PopupWindow window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
            window.setTouchable(touchable);
            window.setOutsideTouchable(outside);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (shadow) {
                window.setElevation(8 * context.getResources().getDisplayMetrics().density);
            }
            return new GuidePop(window, arrowView);
        }

        /** Builds with the context given to {@link #setContext} and shows at once. */
        public GuidePop show(View anchor, int offsetX, int offsetY, int arrowX) {
            GuidePop pop = build(context != null ? context : anchor.getContext());
            pop.show(anchor, offsetX, offsetY, arrowX);
            return pop;
        }
    }
}
