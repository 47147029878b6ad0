package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container: pulling its content down from the top past the header's height
 * starts a refresh through the {@link PtrHandler}; {@link #refreshComplete()} ends it.
 */
public class RefreshLayout extends LinearLayout {

    /** Hears when a refresh begins and ends. */
    public interface UiHandler {
        void onRefreshBegin(RefreshLayout layout);

        void onRefreshComplete(RefreshLayout layout);
    }

    private final List<UiHandler> uiHandlers = new ArrayList<>();
    private final int touchSlop;
    private final int triggerHeight;
    private View header;
    private PtrHandler ptrHandler;
    private float downY;
    private boolean refreshing;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void addUiHandler(UiHandler handler) {
        uiHandlers.add(handler);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && ptrHandler != null
                && ev.getY() - downY > touchSlop && content() != null
                && ptrHandler.isAtTop(this, content(), header);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(Math.min(pulled, triggerHeight));
                return true;
            case MotionEvent.ACTION_UP:
                if (pulled >= triggerHeight && ptrHandler != null) {
                    refreshing = true;
                    for (UiHandler handler : uiHandlers) {
                        handler.onRefreshBegin(this);
                    }
                    ptrHandler.onRefresh(this);
                } else {
                    setHeaderHeight(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setHeaderHeight(0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void setHeaderHeight(int height) {
        if (header != null) {
            header.getLayoutParams().height = height;
            header.requestLayout();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
        for (UiHandler handler : uiHandlers) {
            handler.onRefreshComplete(this);
        }
    }
}
