/*
 * Adds, updates, restyles, shows or hides, and removes accident bubbles on the navigation map,
 * each known by the long id the map's bubble manager returns. Each map operation asks the
 * navigation controller for the map again. It then returns quietly when the map, its bubble
 * manager or the bubble is missing; the add method returns -1 instead. buildOptions renders the
 * first of four placement bitmaps and shares its size with the other three. The add, update and
 * night paths hand the result to BubbleFactory. accidentBubbleCount is raised by insertBubble and
 * lowered by removeAccidentBubble, and it decides when the shared "AccidentBitmap" loader is
 * unregistered.
 */
package com.didi.hawiinav.bubble;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawiinav.outer.navigation.NavigationController;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

public class AccidentBubbleManager {
    private NavigationController navigator;
    /**
     * Inclusive zoom-level bounds read only by isLevelInRange; nothing in this class changes them.
     */
    private int minLevel = 15;
    private int maxLevel = 20;
    /**
     * Bubbles added through insertBubble minus removals of bubbles that still existed; guarded so
     * it never drops below zero.
     */
    private int accidentBubbleCount = 0;

    /**
     * Both ends count: 15 and 20 give true, 14 and 21 give false.
     */
    public boolean isLevelInRange(int level) {
        return minLevel <= level && level <= maxLevel;
    }

    public AccidentBubbleManager(NavigationController navigator) {
        this.navigator = navigator;
    }

    /**
     * Returns the new bubble id, or -1 when paths are empty, the map or its view is missing, the
     * first bitmap cannot be rendered, the factory gives null, or there is no bubble manager.
     */
    public long addAccidentBubble(String[] paths, LatLng point, boolean zoomOutMode, String name, AsyncNetUtils.Callback callback) {
        BubbleOptions options = buildOptions(paths, point, zoomOutMode, name, callback);
        if (options == null) {
            return -1L;
        }
        return insertBubble(options);
    }

    public void updateAccidentBubble(long bubbleId, String[] paths, LatLng point, boolean zoomOutMode, String name, AsyncNetUtils.Callback callback) {
        // -1 is the failure id from addAccidentBubble, so it names no bubble.
        if (bubbleId == -1L) {
            return;
        }
        DidiMap map = getMap(navigator);
        if (map == null || ((DidiMapExt) map).getBubbleManager() == null) {
            return;
        }
        DidiMapExt didiMapExt = (DidiMapExt) map;
        Bubble accidentBubble = didiMapExt.getBubbleManager().getBubble(bubbleId);
        if (accidentBubble == null || point == null) {
            return;
        }
        // The position is set on the existing bubble before options are built, so the bubble
        // object keeps the new point even when buildOptions then returns null and updateBubble is
        // skipped.
        accidentBubble.position(point);

        BubbleOptions options = buildOptions(paths, point, zoomOutMode, name, callback);
        if (options == null) {
            return;
        }
        // The existing bubble is passed here, unlike the null passed in insertBubble, and the
        // result goes to updateBubble rather than addBubble.
        Bubble build = BubbleFactory.build(accidentBubble, options);
        if (build == null) {
            return;
        }
        didiMapExt.getBubbleManager().updateBubble(build);

    }

    /**
     * Rebuilds a bubble in day or night style from the paths and name stored in its first overlay,
     * with no callback; pNight feeds buildOptions' zoomMode.
     */
    public void setAccidentBubbleNight(long bubbleId, boolean pNight) {
        HWLog.log("updateAccidentBubble2Night", "bubbleId = " + bubbleId + ",night = " + pNight);
        DidiMap map = getMap(navigator);
        if (map == null || ((DidiMapExt) map).getBubbleManager() == null) {
            return;
        }
        DidiMapExt didiMapExt = (DidiMapExt) map;
        Bubble accidentBubble = didiMapExt.getBubbleManager().getBubble(bubbleId);
        if (accidentBubble == null) {
            return;
        }

        // Reads the bitmap options of overlay 0 to recover what the bubble was built with.
        BaseBubbleBitmapOpt leftBitmapOpt = accidentBubble.getOverlayRect(0).resourcePaths;
        // Only bubbles whose first overlay was built here carry an AccidentBubbleOpt; any
        // other bubble is left unchanged.
        if (leftBitmapOpt instanceof AccidentBubbleOpt) {
            AccidentBubbleOpt accidentLeftBitmapOpt = (AccidentBubbleOpt) leftBitmapOpt;
            String[] paths = accidentLeftBitmapOpt.getPaths();
            if (paths == null || paths.length == 0) {
                return;
            }
            // The bubble's current latitude and longitude are reused, so restyling does not move
            // it.
            BubbleOptions options = buildOptions(paths, new LatLng(accidentBubble.getLatitude(), accidentBubble.getLongitude()), pNight, accidentLeftBitmapOpt.getName(), null);
            Bubble build = BubbleFactory.build(accidentBubble, options);
            if (build == null) {
                return;
            }
            didiMapExt.getBubbleManager().updateBubble(build);
        }
    }

    /**
     * zoomMode picks one of two styles for all four placements: true sets the night flag, colour
     * #EBF6FF, the night background images and an enabled option set; false uses #FF5500, the day
     * images and a disabled one. Returns null on empty paths, a missing map or map view, or a
     * failed first render.
     */
    private BubbleOptions buildOptions(String[] paths, LatLng point, boolean zoomMode, String name, AsyncNetUtils.Callback callback) {
        if (paths == null || paths.length == 0) {
            return null;
        }
        DidiMap map = getMap(navigator);
        if (map == null || map.getMapView() == null) {
            return null;
        }
        // Built from the map view's context and handed to BubbleOptions, whose getLoader result
        // insertBubble registers.
        AccidentBubbleLoader bubbleBitmapBuilder = new AccidentBubbleLoader(map.getMapView().getContext());
        // The four options share the same name, paths and constructor string and differ only in
        // background image: left, right, left-bottom and right-bottom.
        AccidentBubbleOpt left = new AccidentBubbleOpt("AccidentBitmap");
        left.setName(name);
        left.setPaths(paths);
        if (zoomMode) {
            left.setNight(true);
            left.setColor(Color.parseColor("#EBF6FF"));
            left.setBackgroundPath("map/new_accident_bubble_night_left_3x.9.png");
        } else {
            left.setColor(Color.parseColor("#FF5500"));
            left.setBackgroundPath("map/accident_bubble_left_3x.9.png");
        }
        AccidentBubbleOpt leftB = new AccidentBubbleOpt("AccidentBitmap");
        leftB.setName(name);
        leftB.setPaths(paths);
        if (zoomMode) {
            leftB.setColor(Color.parseColor("#EBF6FF"));
            leftB.setNight(true);
            leftB.setBackgroundPath("map/new_accident_bubble_night_right_3x.9.png");
        } else {
            leftB.setColor(Color.parseColor("#FF5500"));
            leftB.setBackgroundPath("map/accident_bubble_right_3x.9.png");
        }
        AccidentBubbleOpt left_bottom = new AccidentBubbleOpt("AccidentBitmap");
        left_bottom.setName(name);
        left_bottom.setPaths(paths);
        if (zoomMode) {
            left_bottom.setNight(true);
            left_bottom.setColor(Color.parseColor("#EBF6FF"));
            left_bottom.setBackgroundPath("map/new_accident_bubble_night_left_bottom_3x.9.png");
        } else {
            left_bottom.setColor(Color.parseColor("#FF5500"));
            left_bottom.setBackgroundPath("map/accident_bubble_left_bottom_3x.9.png");
        }
        AccidentBubbleOpt right_bottom = new AccidentBubbleOpt("AccidentBitmap");
        right_bottom.setName(name);
        right_bottom.setPaths(paths);
        if (zoomMode) {
            right_bottom.setColor(Color.parseColor("#EBF6FF"));
            right_bottom.setNight(true);
            right_bottom.setBackgroundPath("map/new_accident_bubble_night_right_bottom_3x.9.png");

        } else {
            right_bottom.setColor(Color.parseColor("#FF5500"));
            right_bottom.setBackgroundPath("map/accident_bubble_right_bottom_3x.9.png");
        }
        // The size of the first bitmap is used for all four placements
        Bitmap bitmap = bubbleBitmapBuilder.buildBubbleBitmap(left, 2, callback);
        // Without the first bitmap no options exist, so add, update and night calls stop before
        // touching the map.
        if (bitmap == null) {
            return null;
        }
        // A 120×60 first bitmap gives {120, 60} for every placement.
        int[] sizes = new int[]{bitmap.getWidth(), bitmap.getHeight()};
        BubbleOptions zoomLevelStep = new BubbleOptions(bubbleBitmapBuilder);
        // The enabled flag follows zoomMode, and placements are stored under keys 1 to 4; the
        // offset comes from the loader's cornerRadius.
        zoomLevelStep.setEnabled(zoomMode)
                .setAnchor(16)
                .setPosition(point)
                .setZoom(17)
                .putBitmapOption(1, left, sizes)
                .putBitmapOption(2, leftB, sizes)
                .putBitmapOption(3, left_bottom, sizes)
                .putBitmapOption(4, right_bottom, sizes)
                .setOffset(bubbleBitmapBuilder.cornerRadius);


        return zoomLevelStep;
    }

    /**
     * The "AccidentBitmap" loader is registered after every insert, and removal unregisters it by
     * that same shared key once no accident bubble added here remains.
     */
    private long insertBubble(BubbleOptions bubbleOptions) {
        DidiMap map = getMap(navigator);
        if (map == null || ((DidiMapExt) map).getBubbleManager() == null) {
            return -1L;
        }
        DidiMapExt didiMapExt = (DidiMapExt) map;
        Bubble build = BubbleFactory.build(null, bubbleOptions);
        if (build == null) {
            return -1L;
        }
        // The bubble is added before its loader is registered, and the count rises only after both
        // steps, so a failed insert returning -1 is never counted.
        didiMapExt.getBubbleManager().addBubble(build);
        didiMapExt.getBubbleManager().registerBitmapLoader("AccidentBitmap", bubbleOptions.getLoader());
        accidentBubbleCount++;
        return build.getId();
    }

    public void removeAccidentBubble(long bubbleId) {
        if (bubbleId == -1L) {
            return;
        }
        DidiMap map = getMap(navigator);
        if (map == null || ((DidiMapExt) map).getBubbleManager() == null) {
            return;
        }
        DidiMapExt didiMapExt = (DidiMapExt) map;
        // Decrements only when the bubble still exists, so removing an unknown or already removed
        // id leaves the count alone; the > 0 check keeps it from going negative.
        if (didiMapExt.getBubbleManager().getBubble(bubbleId) != null && accidentBubbleCount > 0) {
            accidentBubbleCount--;
        }
        // Removal is requested even when the bubble was not found.
        didiMapExt.getBubbleManager().removeBubble(bubbleId);
        // The loader key is shared by all accident bubbles, so it is unregistered only when
        // the last of them is removed.
        if (accidentBubbleCount == 0) {
            didiMapExt.getBubbleManager().unregisterBitmapLoader("AccidentBitmap");
        }
    }

    /**
     * After changing visibility, the manager's collision handling is run again so the other
     * bubbles are re-laid out against this change.
     */
    public void setAccidentBubbleVisible(boolean visible, long bubbleId) {
        if (bubbleId == -1L) {
            return;
        }
        DidiMap map = getMap(navigator);
        BubbleManager manager = map != null ? ((DidiMapExt) map).getBubbleManager() : null;
        if (map == null || manager == null) {
            return;
        }
        Bubble accidentBubble = manager.getBubble(bubbleId);
        if (accidentBubble == null) {
            return;
        }
        accidentBubble.setVisible(visible);
        manager.handleBubbleCollision();
    }

    /**
     * Silently ignores -1, a missing map or manager, and unknown ids.
     */
    public void setAccidentBubbleClickListener(long bubbleId, DidiMap.OnMarkerClickListener listener) {
        if (bubbleId == -1L) {
            return;
        }
        DidiMap map = getMap(navigator);
        if (map == null || ((DidiMapExt) map).getBubbleManager() == null) {
            return;
        }
        DidiMapExt ext = (DidiMapExt) map;
        Bubble bubble = ext.getBubbleManager().getBubble(bubbleId);
        if (bubble == null) {
            return;
        }
        bubble.setOnClickListener(listener);
    }

    /**
     * No map is cached; navigator must be non-null because the constructor stores it unchecked and
     * every lookup dereferences it here.
     */
    private DidiMap getMap(NavigationController navigation) {
        return navigation.getMap();
    }


}
