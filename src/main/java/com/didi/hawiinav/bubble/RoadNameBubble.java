/*
 * Shows the current road name as a bubble inside the map view, with day or night colours. While
 * setRouteInfo shows a route bubble, the animating flag takes over: the route text appears with an
 * animated icon, setRoadName stores the name without replacing that text, and setVisible stores
 * its flag without changing visibility. Both take effect when the route bubble is hidden. Each
 * text change re-centres the bubble from the last anchor.
 */
package com.didi.hawiinav.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.navi.core.model.RouteBubbleInfo;

public class RoadNameBubble {

	private String roadName;

	private LinearLayout container;
	private ImageView icon;
	private TextView textView;
	private AnimationDrawable animation;
	private boolean visible;
	
	private boolean animating = false;
	private DidiMap map;

	private final Context context;
	private int bottomMargin = 0;
	private int anchorX = 0, anchorWidth = 0;

	public RoadNameBubble(Context context, DidiMap map) {
		this.context = context;
		this.map = map;
		initViews();
	}
	
	/**
	 * The icon sits left of the text and starts hidden; the bottom-centre gravity set here is
	 * later replaced by updateLayoutPosition with bottom-left margins.
	 */
	private void initViews() {
		textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine();
		textView.setText("");
		textView.setPadding(12, 0, 12, 2);
		TextPaint tp = textView.getPaint();
		tp.setFakeBoldText(true);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER);
		container.setLayoutParams(lp);
		icon = new ImageView(context);
		container.addView(icon, lp);
		container.addView(textView, lp);
		icon.setVisibility(View.GONE);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		map.getMapView().addView(container, flp);

		updateIcon(icon, false);
		applyTheme(false);
	}

	/**
	 * If loading the nine-patch asset throws, the previous background and icon stay, because the
	 * icon update is inside the same try.
	 */
	private void applyTheme(boolean isNight) {
		int textColor;
		String bgUri;
		if (isNight) {
			textColor = 0xffe9edf5;
			bgUri = "map/cur_route_name_night.9.png";
		} else {
			textColor = 0xff282e37;
			bgUri = "map/cur_route_name.9.png";
		}
		textView.setTextColor(textColor);

		try {
			Bitmap bgBmp = BitmapUtil.getBitmapFromAsset(context, bgUri);
			NinePatchDrawable drawable = BitmapUtil.getNinePathDrawableFromBitmap(context, bgBmp);
			container.setBackgroundDrawable(drawable);

			updateIcon(icon, isNight);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty name hides the bubble at once, but a non-empty name does not show it; setVisible or
	 * setRouteInfo decides that.
	 */
	public void setRoadName(String name) {
		roadName = name;

		if (isEmptyName(name)) {
			container.setVisibility(View.GONE);
		}

		if (!animating) {
			textView.setText(name);
		}
		updateLayoutPosition(anchorX, anchorWidth, bottomMargin);
	}

	/**
	 * Null or empty text and two fixed strings all count as no name.
	 */
	private boolean isEmptyName(String name) {
		return TextUtils.isEmpty(name) || "无名路".equals(name) || "\u531d\u9053".equals(name);
	}

	public void setNightMode(boolean isNight) {
		applyTheme(isNight);
	}
	
	/**
	 * The stored bottom margin is 6 less than the given bottom; x and width are kept so later text
	 * changes can re-centre the bubble.
	 */
	public void setAnchor(int x, int y, int width, int bottom) {
		bottomMargin = bottom - 6;
		anchorX = x;
		anchorWidth = width;
		updateLayoutPosition(x, width, bottomMargin);
	}

	/**
	 * Centres the bubble in the span from x to mapWidth − width: with mapWidth 1080, x 100, width
	 * 300 and a bubble 200 wide, leftMargin = 100 + 680/2 − 100 = 340.
	 */
	private void updateLayoutPosition(int x, int width, int margin) {
		FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) container.getLayoutParams();
		if (flp != null) {
			int mapWidth = map != null ? map.getMapView().getWidth() : context.getResources().getDisplayMetrics().widthPixels;
			container.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int bubbleWidth = container.getMeasuredWidth();
			flp.gravity = Gravity.BOTTOM | Gravity.LEFT;
			flp.leftMargin = x + (mapWidth - x - width) / 2 - bubbleWidth / 2;
			flp.bottomMargin = margin;
			container.setLayoutParams(flp);
		}
	}

	/**
	 * Stops the previous animation before swapping the drawable and restarts only when animating,
	 * so a theme change keeps a running animation going; the resource must be an AnimationDrawable
	 * for the cast.
	 */
	private void updateIcon(ImageView imageview, boolean isNight) {
		if (animation != null) {
			animation.stop();
		}
		int resId =  isNight ? R.drawable.vdr_night_icon_animate : R.drawable.vdr_day_icon_animate;
		imageview.setImageResource(resId);
		animation = (AnimationDrawable) imageview.getDrawable();
		if (animating) {
			animation.start();
		} else {
			animation.stop();
		}
	}

	/**
	 * Checks the text currently shown, not roadName, and while animating only stores the flag for
	 * setRouteInfo to apply later.
	 */
	public void setVisible(boolean v) {
		boolean isEmptyName = isEmptyName(textView.getText().toString());
		if (isEmptyName) {
			v = false;
		}
		visible = v;
		if (animating) {
			return ;
		}
		int visibility = v ? View.VISIBLE : View.GONE;
		if (container.getVisibility() != visibility) {
			container.setVisibility(visibility);
		}
	}
	
	public float getViewHeight() {
		container.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return container.getMeasuredHeight();
	}

	public void setRouteInfo(RouteBubbleInfo routeInfo) {
		if (routeInfo.show) {
			container.setVisibility(View.VISIBLE);
			icon.setVisibility(View.VISIBLE);
			textView.setText(routeInfo.text);
			animating = true;
			if (animation != null) {
				animation.start();
			}
		} else {
			// Restores the plain bubble, which is visible only if the stored road name is
			// non-empty and the last setVisible asked for it.
			boolean isVisible = !isEmptyName(roadName) && visible;
			container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			icon.setVisibility(View.GONE);
			textView.setText(roadName);
			animating = false;
			if (animation != null) {
				animation.stop();
			}
		}
		updateLayoutPosition(anchorX, anchorWidth, bottomMargin);
	}

	/**
	 * Leaves container, textView and map null, so no other method can be called afterwards.
	 */
	public void destroy() {
		map.getMapView().removeView(container);
		container = null;
		textView = null;
		map = null;
	}
}
