/*
 * Text view for one tab in the city list whose look is driven by setType. The normal type uses the
 * normal text colour and draws a transparent bottom line. The selected type uses the selected
 * colour for both the text and a bottom line. It never consumes touch events itself.
 */
package com.sdk.address.city.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.sdk.address.R;
import com.sdk.address.util.DisplayUtil;

/**
 * 城市列表 tab textview
 */
public class CityTabTextView extends AppCompatTextView {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SELECTED = 2;

    /**
     * 当前类型：TYPE_NORMAL 或 TYPE_SELECTED，-1 表示未设置
     */
    int type = -1;

    private int selectedColor = getResources().getColor(R.color.poi_one_address_city_tab_text_selected_color);
    /**
     * Field initializers run before the constructor bodies, so strokeWidth already holds 1dp in
     * pixels when initPaint reads it.
     */
    private int strokeWidth = DisplayUtil.dpToPx(getContext(), 1.0F);
    private Paint paint = null;

    public CityTabTextView(Context context) {
        super(context);
        initPaint();
    }

    public CityTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CityTabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
    }


    public void setType(int type) {
        // Repeating the current type returns at once, so the text colour is only reset on a real
        // change. Any value other than TYPE_NORMAL or TYPE_SELECTED is stored but changes no
        // colour.
        if (type == this.type) {
            return;
        }
        this.type = type;
        if (this.type == TYPE_NORMAL) {
            this.setTextColor(getResources().getColor(R.color.poi_one_address_text_normal));
        } else if (type == TYPE_SELECTED) {
            this.setTextColor(getResources().getColor(R.color.poi_one_address_city_tab_text_selected_color));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line runs along the bottom pixel row, y = getHeight() - 1. While type is still -1,
        // neither branch matches and no line is drawn.
        if (type == TYPE_NORMAL) {
            paint.setColor(Color.TRANSPARENT);
            canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
        } else if (this.type == TYPE_SELECTED) {
            paint.setColor(selectedColor);
            canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unhandled here, so it goes on to the parent view.
        return false;
    }
}
