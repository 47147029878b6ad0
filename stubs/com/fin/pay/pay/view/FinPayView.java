package com.fin.pay.pay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the FinPay SDK's pay-row view: only the check mark is kept here, shown with the
 * checked or unchecked icon the host sets.
 */
public class FinPayView extends ImageView {
    private Drawable checkedIcon;
    private Drawable uncheckedIcon;

    public FinPayView(Context context) {
        super(context);
    }

    public FinPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckIcons(Drawable checked, Drawable unchecked) {
        checkedIcon = checked;
        uncheckedIcon = unchecked;
        setImageDrawable(isSelected() ? checkedIcon : uncheckedIcon);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setImageDrawable(selected ? checkedIcon : uncheckedIcon);
    }
}
