/*
 * Renders an accident bubble for the map as a bitmap: a horizontal row with an optional 40dp photo
 * on the left and two bold single-line texts stacked on the right, over a nine-patch background
 * taken from assets. loadBitmap takes the bubble's overlay options and hands them to
 * buildBubbleBitmap, which builds the view tree off-screen and flattens it with
 * BitmapUtil.convertViewToBitmap. Background drawables go through the base loader's drawable
 * cache, keyed by a prefixed asset path. The photo sits in an inner image view that clips itself
 * and draws its outline with this loader's shared stroke paint.
 */
package com.didi.hawiinav.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.base.bubble.Bubble;

public class AccidentBubbleLoader extends BaseBubbleBitmapLoader {
    /**
     * The 2.0 default is replaced in the constructor by 1.5dp converted to pixels with dip2px.
     */
    private float strokeWidth = 2.0F;
    private Paint strokePaint = new Paint();
    public int cornerRadius = 0;

    /**
     * The paint is set up once here and used by every photo view this loader creates; STROKE style
     * outlines the clip path without filling over the image.
     */
    public AccidentBubbleLoader(Context context) {
        super(context);
        this.strokeWidth = (float)DisplayUtils.dip2px(context, 1.5F);
        this.strokePaint.setColor(Color.WHITE);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setAntiAlias(true);
        // 20dp converted to pixels; the photo's own corners use a separate 4dp radius inside the
        // image view.
        this.cornerRadius = DisplayUtils.dip2px(context, 20.0F);
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        // Returns null when there is no rect at this index or its options are not
        // AccidentBubbleOpt; the build gets a null callback for the photo download.
        Bubble.OverlayRect overlayRect = bubble.getOverlayRect(index);
        if (overlayRect == null) {
            return null;
        }
        BaseBubbleBitmapOpt resourcePaths = overlayRect.resourcePaths;
        if (!(resourcePaths instanceof AccidentBubbleOpt)) {
            return null;
        } else {
            return this.buildBubbleBitmap((AccidentBubbleOpt)resourcePaths, index, (AsyncNetUtils.Callback)null);
        }
    }

    public Bitmap buildBubbleBitmap(AccidentBubbleOpt overlay, int index, AsyncNetUtils.Callback callback) {
        String[] textList = overlay.getPaths();
        int textSize = overlay.getTextSize();
        int color = overlay.getColor();
        overlay.getBackgroundPath();
        // At least two strings are required: index 0 is the upper line and index 1 the lower line,
        // and any further entries are ignored. With fewer than two (or null), no view is built and
        // the result is null.
        if (textList != null && textList.length >= 2) {
            LinearLayout linearLayout = new LinearLayout(this.context);
            // The bubble sizes to its content.
            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setLayoutParams(rootParams);
            // Margins in left, top, right, bottom order: 6.5dp at the sides and 4dp above and
            // below, shared by the text column and the photo.
            int[] margins = new int[]{DisplayUtils.dip2px(this.context, 6.5F), DisplayUtils.dip2px(this.context, 4.0F), DisplayUtils.dip2px(this.context, 6.5F), DisplayUtils.dip2px(this.context, 4.0F)};
            LinearLayout textContainer = new LinearLayout(this.context);
            // Vertical orientation stacks the two text lines.
            textContainer.setOrientation(LinearLayout.VERTICAL);
            textContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            containerParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
            linearLayout.addView(textContainer, containerParams);
            String text = textList[0];
            TextView firstLine = new TextView(this.context);
            firstLine.setText(text);
            firstLine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)textSize);
            firstLine.setGravity(Gravity.CENTER);
            firstLine.setSingleLine();
            firstLine.setTextColor(color);
            firstLine.setHorizontallyScrolling(false);
            firstLine.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams firstLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textContainer.addView(firstLine, firstLineParams);
            text = textList[1];
            TextView secondLine = new TextView(this.context);
            secondLine.setText(text);
            secondLine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)textSize);
            secondLine.setGravity(Gravity.CENTER);
            secondLine.setSingleLine();
            secondLine.setTextColor(color);
            secondLine.setHorizontallyScrolling(false);
            secondLine.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams secondLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textContainer.addView(secondLine, secondLineParams);
            // The photo is added only when a URL name is set and the loader returns a bitmap right
            // away; otherwise the bubble is text only.
            if (!TextUtils.isEmpty(overlay.getName())) {
                Bitmap image = BitmapUtil.loadBitmapFromUrl(overlay.getName(), callback);
                if (image != null) {
                    // Image clipped to a rounded rectangle with a white outline
                    AppCompatImageView imageView = new AppCompatImageView(this.context) {
                        float imageRadius = DisplayUtils.dip2px(this.getContext(), 4.0F);
                        private Path clipPath = null;

                        @Override
                        protected void onDraw(Canvas canvas) {
                            // The path is built on the first draw because the measured size is
                            // only known after layout, and it is reused on every later draw.
                            if (this.clipPath == null) {
                                this.clipPath = new Path();
                                // The float addRoundRect overload needs API 21, so older devices
                                // fall back to square corners.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    this.clipPath.addRoundRect(0.0F, 0.0F, (float)this.getMeasuredWidth(), (float)this.getMeasuredHeight(), this.imageRadius, this.imageRadius, Path.Direction.CW);
                                } else {
                                    this.clipPath.addRect(0.0F, 0.0F, (float)this.getMeasuredWidth(), (float)this.getMeasuredHeight(), Path.Direction.CW);
                                }
                            }

                            // Clipping before super.onDraw cuts the center-cropped bitmap to the
                            // path; the outline is drawn afterwards with the clip still active, so
                            // only the inner half of the 1.5dp stroke is visible.
                            canvas.clipPath(this.clipPath);
                            super.onDraw(canvas);
                            if (canvas != null) {
                                canvas.drawPath(this.clipPath, AccidentBubbleLoader.this.strokePaint);
                            }

                        }
                    };
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(image);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DisplayUtils.dip2px(this.context, 40.0F), DisplayUtils.dip2px(this.context, 40.0F));
                    // Right margin is 0 because the text column's 6.5dp left margin already
                    // separates the two; inserting at index 0 puts the photo before the text.
                    imageParams.setMargins(margins[0], margins[1], 0, margins[3]);
                    linearLayout.addView(imageView, 0, imageParams);
                }
            }

            // The background is applied last; if the asset cannot be loaded the drawable is null
            // and the bubble is rendered without one.
            linearLayout.setBackgroundDrawable(this.loadBackgroundDrawable(this.context, overlay.getBackgroundPath()));
            return BitmapUtil.convertViewToBitmap(linearLayout);
        } else {
            return null;
        }
    }

    /**
     * Looks up the cache under "AccidentBitmap" plus the asset path, so each asset is decoded once
     * per cache lifetime; any exception is printed and the method returns null.
     */
    public Drawable loadBackgroundDrawable(Context context, String assetPath) {
        Drawable drawable = null;

        try {
            drawable = this.getCacheDrawable("AccidentBitmap" + assetPath);
            if (drawable != null) {
                return drawable;
            }

            Bitmap bitmap = BitmapUtil.getBitmapFromAsset(context, assetPath);
            if (bitmap != null) {
                // Marking the bitmap as 480dpi and targeting the device density makes the
                // nine-patch scale; on a 320dpi device it draws at two thirds of its pixel size.
                bitmap.setDensity(DisplayMetrics.DENSITY_XXHIGH);
                NinePatchDrawable ninePatch = BitmapUtil.getNinePathDrawableFromBitmap(context, bitmap);
                ninePatch.setTargetDensity(context.getResources().getDisplayMetrics().densityDpi);
                // Only a fully built drawable is cached, so a failed load is tried again on the
                // next call.
                this.putCacheDrawable("AccidentBitmap" + assetPath, ninePatch);
                drawable = ninePatch;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }
}
