/*
 * Extends EditText with a clear icon drawn as the right compound drawable, and a tap near the
 * right edge empties the text. The view listens to its own focus and text changes. Both routes
 * call setClearIconVisible, which shows the icon for non-empty text, hides it when focus leaves,
 * and tells an optional EditTextActionListener whenever visibility flips. onTouchEvent tracks a
 * press that starts over the icon and clears on release, notifying ClearListener and the action
 * listener; all other touches go to EditText. A static horizontal shake animation is offered too.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.sdk.address.R;
import com.sdk.address.waypointV6.widget.EditTextActionListener;

/**
 *文本框EditText 右侧删除图标的实现
 *
 */
public class EditTextErasable extends EditText implements TextWatcher,
        OnFocusChangeListener {
    /**
     * 删除按钮的引用
     */
    private Drawable deleteIcon;

    /**
     * 清空文本时的回调
     */
    private ClearListener clearListener = null;

    /** Told of clears and of the clear icon showing or hiding (the way-point rows). */
    private EditTextActionListener actionListener = null;

    /**
     * This is a gate applied inside setClearIconVisible; changing it does not redraw the icon by
     * itself, only the next visibility call does.
     */
    private boolean canShowClear = true;

    public EditTextErasable(Context context) {
        this(context, null);
    }

    public EditTextErasable(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextErasable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setClearListener(ClearListener listener) {
        clearListener = listener;
    }

    public void setEditTextActionListener(EditTextActionListener listener) {
        actionListener = listener;
    }

    /** With false the clear icon never shows. */
    public void setCanShowClear(boolean canShowClear) {
        this.canShowClear = canShowClear;
    }

    /**
     * 删除图标右侧间距
     */
    private int getDeletePaddingRight() {
        // This is 7 dp converted with the system display density and rounded, so a density of 2.75
        // gives 19.25, which rounds to 19 px.
        return Math.round(7 * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * 初始化编辑框的，删除按钮图标
     */
    private void initView() {
        int deletePaddingRight = getDeletePaddingRight();
        // Widens the existing right padding so the icon sits in from the edge; the same amount is
        // reused in the hit test.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight()
                + deletePaddingRight, getPaddingBottom());

        deleteIcon = getResources().getDrawable(
                R.drawable.poi_one_address_edittext_delete);
        // The bounds must be set here because setCompoundDrawables, unlike its WithIntrinsicBounds
        // form, draws a drawable with whatever bounds it already has.
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(),
                deleteIcon.getIntrinsicHeight());

        setClearIconVisible(false);
        // The view registers itself as focus listener, so a later setOnFocusChangeListener call
        // replaces this and stops focus changes from updating the icon.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private boolean isTouchOnDeleteIcon(MotionEvent event) {
        int deletePaddingRight = getDeletePaddingRight();
        int deleteIconWidth = deleteIcon.getIntrinsicWidth();
        // With a width of 1000 px, a 48 px icon and 19 px padding, any touch with x above 1000 -
        // (144 + 19) = 837 counts as on the icon.
        int right = getWidth();
        // The hit area is three icon widths plus the padding measured back from the view's width,
        // wider than the icon itself. Both the width and getX() are view-local, so the area stays
        // on the icon wherever the view sits in its parent.
        if ((right - (deleteIconWidth * 3 + deletePaddingRight)) < event.getX())
            return true;
        return false;
    }

    /**
     * This is set on a down over the icon and reset after the up or cancel, so a release counts
     * only when the press also began there.
     */
    private boolean deleteIconPressed = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOnDeleteIcon(event)) {
                deleteIconPressed = true;
            }
        }

        boolean touchConsumed = false;
        // Both ends of the gesture must be over the icon, so a drag that starts on the text and
        // ends on the icon does not clear.
        if (deleteIconPressed && event.getAction() == MotionEvent.ACTION_UP
                && isTouchOnDeleteIcon(event)) {
            // 点击“删除”图标清空文本
            setText("");
            // setText already hid the icon through onTextChanged, so this call finds no change and
            // does not notify the action listener a second time.
            setClearIconVisible(false);
            if (clearListener != null) {
                clearListener.onClear();
            }
            if (actionListener != null) {
                actionListener.onClear();
            }
            touchConsumed = true;
        }

        // The reset runs after the check above, because that check needs the flag still set for
        // this up event.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            deleteIconPressed = false;
        }

        // A consumed clear skips EditText's own handling. If that handling throws either of these
        // exceptions, the cursor moves to the end of the text and the event is reported as
        // handled.
        try {
            if (!touchConsumed) {
                return super.onTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {
            Selection.setSelection(this.getText(), this.getText().length());
            return true;
        } catch (IndexOutOfBoundsException fe) {
            Selection.setSelection(this.getText(), this.getText().length());
            return true;
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        /**
         * 这里得到了焦点，控件将显示删除图标
         */
        if (hasFocus) {
            // On gaining focus the icon follows the current text, so an empty field keeps it
            // hidden.
            setClearIconVisible(getText().length() > 0);
        }
        /**
         * 失去焦点，删除图标将不显示
         */
        else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置删除图标是否可见
     *
     * @param visible 是否可见
     */
    public void setClearIconVisible(boolean visible) {
        // A false canShowClear overrides any request to show the icon.
        visible = visible && canShowClear;
        // Whether a right drawable is present now is compared with the wanted state before
        // changing it, so the listener hears only real flips. The left, top and bottom drawables
        // are kept, while any other right drawable is replaced or removed.
        boolean changed = (getCompoundDrawables()[2] != null) != visible;
        Drawable rightIcon = visible ? deleteIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], rightIcon,
                getCompoundDrawables()[3]);
        if (changed && actionListener != null) {
            actionListener.onDrawableVisibleChanged(visible);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs for every edit, including setText, so the icon follows emptiness even while
        // the field lacks focus.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * 抖动一下
     */
    public void shake() {
        setAnimation(createShakeAnimation(5));
    }

    /**
     * Moves the view sideways by up to 10 px in either direction over 1000 ms. CycleInterpolator
     * repeats a sine wave cycle times, so 5 cycles give one full swing every 200 ms.
     */
    public static Animation createShakeAnimation(int cycle) {
        TranslateAnimation an = new TranslateAnimation(0, 10, 0, 0);
        CycleInterpolator interpolator = new CycleInterpolator(cycle);
        an.setInterpolator(interpolator);
        an.setDuration(1000);
        return an;
    }

    /**
     * 点击删除图标清空文本后回调
     */
    public interface ClearListener {
        /**
         * Called after a tap on the icon has emptied the text.
         */
        void onClear();
    }

}
