package com.didi.safety.onesdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Dims the page except for a hole over its target view, so that the detect area stands out. */
public class HollowEffectView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF hole = new RectF();
    private View target;
    private boolean rounded;

    public HollowEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(153, 0, 0, 0));
    }

    /** The hole follows target; rounded gives it round corners. */
    public void bindTargetView(View target, boolean rounded) {
        this.target = target;
        this.rounded = rounded;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target != null && target.getWidth() > 0) {
            int[] own = new int[2];
            int[] other = new int[2];
            getLocationInWindow(own);
            target.getLocationInWindow(other);
            float left = other[0] - own[0];
            float top = other[1] - own[1];
            hole.set(left, top, left + target.getWidth(), top + target.getHeight());
            float radius = rounded ? Math.min(hole.width(), hole.height()) / 10f : 0f;
            path.addRoundRect(hole, radius, radius, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }
}
