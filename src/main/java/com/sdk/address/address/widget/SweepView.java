package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose first child (the content) slides left to uncover the second child (the action
 * button laid under its right edge). Sliding works only while the row is expandable; a tap on the
 * content goes to the drag click listener.
 */
public class SweepView extends FrameLayout {

    public enum Status { Open, Close }

    public interface OnSwipeStatusListener {
        void onSwipeStart();

        void onSwipeEnd();

        void onSwipeStatusChanged(Status status);
    }

    /**
     * Background colours of the rows' content; the first one is used. Set by the host page before
     * its list is shown.
     */
    private static int[] colors = null;

    private boolean expandable = false;
    private Status status = Status.Close;
    private OnSwipeStatusListener swipeStatusListener;
    private OnClickListener dragClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;

    public SweepView(Context context) {
        this(context, null);
    }

    public SweepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setColors(Context context, int[] rowColors) {
        colors = rowColors;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContent();
        if (content != null && colors != null && colors.length > 0) {
            content.setBackgroundColor(colors[0]);
        }
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
        if (!expandable) {
            close();
        }
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.swipeStatusListener = listener;
    }

    public void setDragClickListener(OnClickListener listener) {
        this.dragClickListener = listener;
    }

    public Status getStatus() {
        return status;
    }

    public void open() {
        moveTo(-getActionWidth());
        setStatus(Status.Open);
    }

    public void close() {
        moveTo(0);
        setStatus(Status.Close);
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private int getActionWidth() {
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    private void moveTo(float offset) {
        View content = getContent();
        if (content != null) {
            content.setTranslationX(offset);
        }
    }

    private void setStatus(Status newStatus) {
        if (status != newStatus) {
            status = newStatus;
            if (swipeStatusListener != null) {
                swipeStatusListener.onSwipeStatusChanged(newStatus);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The action button sits at the right edge, under the content.
        if (getChildCount() > 1) {
            View action = getChildAt(1);
            int width = right - left;
            action.layout(width - action.getMeasuredWidth(), 0, width, action.getMeasuredHeight());
            action.setZ(-1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN ? trackDown(event) : isDragStart(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                trackDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || isDragStart(event)) {
                    float offset = Math.max(-getActionWidth(), Math.min(0, startOffset + event.getX() - downX));
                    moveTo(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (swipeStatusListener != null) {
                        swipeStatusListener.onSwipeEnd();
                    }
                    View content = getContent();
                    // Past half of the button's width the row opens, else it closes.
                    if (content != null && -content.getTranslationX() > getActionWidth() / 2f) {
                        open();
                    } else {
                        close();
                    }
                } else if (status == Status.Open) {
                    close();
                } else if (dragClickListener != null) {
                    dragClickListener.onClick(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean trackDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        View content = getContent();
        startOffset = content == null ? 0 : content.getTranslationX();
        dragging = false;
        return false;
    }

    private boolean isDragStart(MotionEvent event) {
        if (!expandable || dragging) {
            return dragging;
        }
        float dx = event.getX() - downX;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            if (swipeStatusListener != null) {
                swipeStatusListener.onSwipeStart();
            }
        }
        return dragging;
    }
}
