/*
 * Renders a reason bubble as a bitmap by inflating a layout, putting a nine-patch background from
 * assets behind its text and flattening the view. Results are cached by background asset plus
 * text.
 */
package com.didi.hawiinav.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.common.MapAssets;
import com.didi.map.hawiinavsdk.R;

public class ReasonBubbleLoader extends BaseBubbleBitmapLoader {
    public ReasonBubbleLoader(Context context) {
        super(context);
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        Bubble.OverlayRect overlayRect = bubble.getOverlayRect(index);
        if (overlayRect == null) {
            return null;
        } else {
            // resourcePaths is cast without a check, so options of any other type throw a
            // ClassCastException here.
            ReasonBubbleOpt opt = (ReasonBubbleOpt)overlayRect.resourcePaths;
            String text = opt.getText();
            return this.buildReasonBitmap(opt.getTextColor(), text, opt.getBackgroundAsset(), opt.getMargins());
        }
    }

    private Bitmap buildReasonBitmap(int color, String text, String backgroundAsset, int[] margins) {
        // Colour and margins are not in the key, so the same asset and text return the first
        // cached bitmap whatever colour or margins are passed later.
        String cacheKey = backgroundAsset + text;
        Bitmap cached = this.getCacheBitmap(cacheKey);
        if (cached != null) {
            return cached;
        } else {
            Bitmap result = null;
            View view = LayoutInflater.from(this.context).inflate(R.layout.reason_bubble_layout, null);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTargetDensity = this.context.getResources().getDisplayMetrics().densityDpi;
            // The asset is decoded as if authored at 480dpi and scaled to the device density; on a
            // 240dpi device it comes out at half size.
            options.inDensity = 480;
            options.inScaled = true;
            Bitmap background = MapAssets.bitmap(this.context, backgroundAsset, options);
            // margins holds left, top, right, bottom text margins and the container's top margin, in dp
            if (background != null && margins.length > 4) {
                NinePatchDrawable ninePatch = BitmapUtil.getNinePathDrawableFromBitmap(this.context, background);
                View container = view.findViewById(R.id.reasonLinear2);
                container.setBackground(ninePatch);
                ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams)container.getLayoutParams();
                // Example: margins {12, 6, 12, 6, 4} gives the container a 4dp top margin and the
                // text 12dp at the sides and 6dp above and below.
                containerParams.setMargins(0, DisplayUtils.dip2px(this.context, (float)margins[4]), 0, 0);
                container.setLayoutParams(containerParams);
                TextView textView = (TextView)view.findViewById(R.id.reasonTextView);
                textView.setText(text);
                textView.setTextColor(color);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams)textView.getLayoutParams();
                textParams.setMargins(DisplayUtils.dip2px(this.context, (float)margins[0]), DisplayUtils.dip2px(this.context, (float)margins[1]), DisplayUtils.dip2px(this.context, (float)margins[2]), DisplayUtils.dip2px(this.context, (float)margins[3]));
                textView.setLayoutParams(textParams);
                result = BitmapUtil.convertViewToBitmap(view);
                this.putCacheBitmap(cacheKey, result);
            }

            return result;
        }
    }
}
