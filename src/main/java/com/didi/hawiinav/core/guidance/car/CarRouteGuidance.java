/*
 * Receives callbacks from the native guidance engine and turns each display item into calls on a
 * GuideView or a HighwayGuideListener. RGCallback_DisplayHappen dispatches by item kind to a
 * handler, and each handler branches on whether the item is shown, hidden or updated. Handlers
 * keep state across calls: the enlargement flag `active`, the boarding-point visibility flag and
 * cameraList, which tracks the cameras on screen so that a duplicate is not pushed twice. Images
 * named by URLs in the items are fetched through the CrossingPicLoader before they reach the view.
 * The analysis-log and add-route callbacks pass engine data on to reporting and to the highway
 * listener.
 */
package com.didi.hawiinav.core.guidance.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.NavLogger;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.GeoConverter;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.hawiinav.core.enlarge.CrossingPicLoader;
import com.didi.hawiinav.core.enlarge.EnlargeItem;
import com.didi.hawiinav.core.model.RouteModelBase;
import com.didi.hawiinav.core.model.car.CameraInfo;
import com.didi.hawiinav.core.model.car.CarDataHandler;
import com.didi.hawiinav.core.enlarge.EnlargeInfo;
import com.didi.hawiinav.core.model.car.SwigDataConverter;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.core.model.car.StringHelper;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIIntersection_t;
import com.didi.hawiinav.swig.RGDIStreetViewOfBoardingPoint_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGGuideAttrEnum;
import com.didi.hawiinav.swig.RGGuideAttrInfo_t;
import com.didi.hawiinav.swig.SWIGTYPE_p_p_char;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;
import com.didi.hawiinav.swig.char_p_Array;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.navi.outer.navigation.NavigationOptions;
import com.didi.util.ErrorReporter;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Route guidance for car navigation: reacts to the display items of the guidance engine
// (enlargement maps, cameras, street views, highway guides and parallel hints) and
// handles the engine's log and route callbacks.
public class CarRouteGuidance extends RouteModelBase implements DisplayItemListener {
    /**
     * Receives every intersection item in handleHighwayGuide after the listener has been told. It
     * is created in the constructor, so it is never null.
     */
    private final CarDataHandler carDataHandler;
    private final RouteInfo routeInfo;
    /**
     * Optional and set through setHighwayGuideListener; intersection and parallel-hint items reach
     * it only while it is non-null.
     */
    private HighwayGuideListener highwayGuideListener;
    /**
     * Must be set before display items have any effect: RGCallback_DisplayHappen returns early
     * while it is null, so items that arrive earlier are dropped, not queued.
     */
    private GuideView guideView;

    private final CrossingPicLoader crossingPicLoader;

    private RouteGuidanceGPSPoint gpsPoint;

    boolean isInBackground = false;

    /**
     * Read by refreshCameraState, which compares its plan value with the route deadline and shows
     * its URL string as text.
     */
    private final StringHelper routeState = new StringHelper();

    private long timestamp;
    private long lastDisplayTime = 0L;
    /**
     * Cameras currently shown, added on show and removed on hide. contains and remove use
     * ElectronicEye.equals, so an eye rebuilt from the same camera data must compare equal to the
     * stored one for removal to work.
     */
    ArrayList<ElectronicEye> cameraList = new ArrayList<>();
    /**
     * Whether a boarding-point street view is showing; it lets handleStreetViewOfBoardingPoint
     * tell a hide that follows a show from a stray hide.
     */
    private boolean boardingVisible = false;

    private String routeId;
    /**
     * True between an enlargement show and its hide; a hide that arrives while it is false is
     * tracked as a bad case.
     */
    private boolean active = false;

    /**
     * May be null; image drawables are then built without resources.
     */
    private final Context context;

    public CarRouteGuidance(Context context, RouteInfo routeInfo, CrossingPicLoader crossingPicLoader) {
        this.context = context;
        this.routeInfo = routeInfo;
        this.crossingPicLoader = crossingPicLoader;
        this.carDataHandler = new CarDataHandler();
    }

    public void setGuideView(GuideView guideView) {
        this.guideView = guideView;
    }

    public void setHighwayGuideListener(HighwayGuideListener listener) {
        this.highwayGuideListener = listener;
    }

    /** The engine's junction-map, street-view, camera, highway and parallel-road items, each to its handler. */
    @Override
    public int RGCallback_DisplayHappen(RGDIInfo_t displayItem, byte[] data, RGDisplayItemHappenKind kind) {
        // Every path returns 0, so the return value carries no status.
        if (guideView == null || displayItem == null) {
            return 0;
        }
        switch (displayItem.getInfoKind()) {
            case RGDIKind_EnlargeMap: handleEnlargeMap(displayItem, kind, false); break;
            case RGDIKind_VecEnlargeMap: handleEnlargeMap(displayItem, kind, true); break;
            case RGDIKind_StreetViewOfDest: handleStreetViewOfDest(displayItem, kind); break;
            case RGDIKind_Intersection: handleHighwayGuide(displayItem, kind); break;
            // Hint items are dropped while no highway listener is set, because handleParallelHint
            // calls the listener without checking it.
            case RGDIKind_Hint: if (highwayGuideListener != null) handleParallelHint(displayItem, kind); break;
            case RGDIKind_Camera: handleCamera(displayItem, kind); break;
            case RGDIKind_StreetViewOfBoardingPoint: handleStreetViewOfBoardingPoint(displayItem, kind); break;
            default: break;
        }
        return 0;
    }

    /**
     * Loads the background and arrow pictures by name through the loader, both with the false
     * flag, and passes the pair to the view in one call.
     */
    private void showEnlarge(EnlargeInfo enlargeInfo) {
        guideView.showEnlarge(crossingPicLoader.loadCrossingPic(enlargeInfo.background, false),
                crossingPicLoader.loadCrossingPic(enlargeInfo.arrow, false));
    }

    /**
     * rgdiVector selects vector items, which are shown by URL, or raster items, which are shown as
     * two bitmaps. A show sets active and a hide clears it. Any other kind (an update) can only
     * switch animation back on.
     */
    private void handleEnlargeMap(RGDIInfo_t displayItem, RGDisplayItemHappenKind kind, boolean rgdiVector) {
        recordKind(kind);

        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == kind) {
            if (rgdiVector) {
                // Only element 0 of the built array is read, and its URL is given to the view.
                EnlargeItem[] msg = buildEnlargeFromDiMap(displayItem.getInfoDIVecEnlargeMap());
                logEvent("ACTION_SHOW_VECENLARGEMENT", "url=" + msg[0].url);
                guideView.setEnlargeUrl(msg[0].url);

                // When getIsStartAnimation is true, animation is switched off on show and switched
                // back on by a later update in the final else branch.
                boolean disallowAnimate = displayItem.getInfoDIVecEnlargeMap().getIsStartAnimation();
                logEvent("ACTION_SHOW_VECENLARGEMENT", "disallowAnimate=" + disallowAnimate);

                if (disallowAnimate) {
                    guideView.setAnimate(false);
                }
            } else {
                EnlargeInfo enlargeInfo = EnlargeInfo.from(displayItem.getInfoDIEnlargeMap());
                logEvent("ACTION_SHOW_ENLARGEMENT", "arrow=" + enlargeInfo.arrow + ", background=" + enlargeInfo.background);

                // Debug builds record the raster pattern and arrow names, and only for the route
                // whose priority is 1.
                if (AppUtils.isDebug() && routeInfo.getPriority() == 1) {
                    LaneVoiceUtils.record(2, "pattern=" + enlargeInfo.background + "||arrow=" + enlargeInfo.arrow);
                }

                showEnlarge(enlargeInfo);
            }

            active = true;
        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == kind) {
            logAction("ACTION_HIDE_ENLARGEMENT");
            // a hide without a preceding show is reported as a bad case
            if (!active) {
                if (routeInfo.getDestinationExtras()) {
                    HWLog.info("displayHappenEnlargeMap", "enlarge map bad case");
                    Map<String, Object> params = new HashMap<>();
                    params.put("case_type", 1);
                    OmegaSDK.trackEvent("tech_hawaii_sdk_bad_case", params);
                }
            }

            // Vector maps are hidden and raster maps cleared, matching how each kind was shown.
            if (rgdiVector) {
                guideView.hideEnlargeMap();
            } else {
                guideView.clearEnlargeMap();
            }
            active = false;
        } else {
            // Update kind: reads the same vector-map flag as on show, and turns animation back on
            // when it is true.
            boolean disallowAnimate = displayItem.getInfoDIVecEnlargeMap().getIsStartAnimation();
            if (disallowAnimate) {
                logEvent("ACTION_SHOW_VECENLARGEMENT", "animate=" + disallowAnimate);
                guideView.setAnimate(true);
            }
        }
    }

    private void handleStreetViewOfDest(RGDIInfo_t displayItem, RGDisplayItemHappenKind kind) {
        // Destination street view is handled only while getDestinationExtras is true. Updates carry nothing
        // new and are ignored.
        if (!routeInfo.getDestinationExtras()) return;
        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate == kind) return;
        logAction("ACTION_" + kind + "_StreetViewOfDest");

        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == kind) {
            boolean active = displayItem.getInfoStreetViewOfDest().getActivate();
            // The URL is decoded, up to 512 characters, only when the street view is active;
            // otherwise the string none is used and only logged.
            String imgUrl = active ? SwigDataConverter.wcharToString(displayItem.getInfoStreetViewOfDest().getImgUrl(), 512) : "none";
            BitmapDrawable drawable = null;

            if (active) {
                Bitmap bitmap = crossingPicLoader.loadCrossingPic(imgUrl, false);
                if (bitmap != null) {
                    // With a context, the drawable is built with its resources; without one, the
                    // BitmapDrawable constructor that takes only a bitmap is used.
                    drawable = context != null ? new BitmapDrawable(context.getResources(), bitmap) : new BitmapDrawable(bitmap);
                }
            }

            HWLog.info("hw", "displayHappenStreetViewOfDest show drawable=" + drawable + ", active=" + active + ", url=" + imgUrl);
            // onIconToggle receives a null drawable when the view is inactive or when the loader
            // returned no bitmap.
            guideView.onIconToggle(active, drawable);
        } else {
            HWLog.info("hw", "displayHappenStreetViewOfDest hide");
            guideView.hideStreetView();
        }
    }

    private void handleHighwayGuide(RGDIInfo_t displayItem, RGDisplayItemHappenKind kind) {
        // The intersection and its guide attribute are read before the listener check, so they are
        // fetched even when no listener is set.
        RGDIIntersection_t intersection = displayItem.getInfoDIIntersection();
        RGGuideAttrInfo_t guideAttr = intersection.getGuideAttrInfo();
        if(highwayGuideListener != null) {
            if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
                long[] newInter = intersection.getNewIntersections();
                long[] actualNewInter = null;
                // keep only the ids before the first zero entry
                if(newInter != null){
                    // Example: ids {5, 9, 0, 7} give i = 2 and actualNewInter {5, 9}; a leading
                    // zero leaves i = 0, so actualNewInter stays null.
                    int i=0;
                    for(; i < newInter.length; i++){
                        if(newInter[i] == 0){
                            break;
                        }
                    }
                    if(i > 0){
                        actualNewInter = new long[i];
                        System.arraycopy(newInter, 0, actualNewInter, 0, i);
                    }
                }

                long curIntersection = intersection.getNextIntersection();
                String roadName = SwigDataConverter.wcharToString(intersection.getNextSegOutRoadName(), 64);

                highwayGuideListener.onIntersection(actualNewInter,curIntersection,roadName);

                // Entry and exit pass the attribute's serial number; any other attribute calls
                // onHighwayEntry with null, which is logged as a hide.
                if (guideAttr.getGuideAttr().swigValue() == RGGuideAttrEnum.RG_GUIDE_ATTR_ENTRY.swigValue()) {
                    String sequenceNum = guideAttr.getSerialNumber();
                    highwayGuideListener.onHighwayEntry(sequenceNum);
                    HWLog.info("hw", "onHighWayEntry guideAttrInfo_t.getGuideAttr().swigValue()=" + guideAttr.getGuideAttr().swigValue());
                } else if (guideAttr.getGuideAttr().swigValue() == RGGuideAttrEnum.RG_GUIDE_ATTR_EXIT.swigValue()) {
                    String sequenceNum = guideAttr.getSerialNumber();
                    highwayGuideListener.onHighwayExit(sequenceNum);
                    HWLog.info("hw", "onHighWayExit guideAttrInfo_t.getGuideAttr().swigValue()=" + guideAttr.getGuideAttr().swigValue());
                } else {
                    highwayGuideListener.onHighwayEntry(null);
                    HWLog.info("hw", "onHighWayHide");
                }
            } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
                // On hide the listener gets no ids, intersection 0 and an empty road name; update
                // items reach neither branch.
                highwayGuideListener.onIntersection(null, 0L, "");
            }
        }

        // Runs for every kind, whether or not a listener is set.
        carDataHandler.update(displayItem);
    }

    private void handleParallelHint(RGDIInfo_t displayItem, RGDisplayItemHappenKind kind) {
        // Only show and hide reach the listener; each passes a visible flag and the native integer
        // value of the hint type.
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) return;

        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            int type = displayItem.getInfoDIHint().getSegHintType().swigValue();
            HWLog.info("BJW", "ParallelShow" + type);
            highwayGuideListener.onParallelHint(true,type);
        }else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            int type = displayItem.getInfoDIHint().getSegHintType().swigValue();
            HWLog.info("BJW", "ParallelHide"+type);
            highwayGuideListener.onParallelHint(false,type);
        }
    }

    private void handleCamera(RGDIInfo_t displayItem, RGDisplayItemHappenKind kind) {
        // Updates are ignored. Show adds the camera to the tracked list and hide removes it, and
        // each is then logged.
        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) return;
        RGDICamera_t camera = displayItem.getInfoDICamera();

        if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            addCamera(camera);
            CameraInfo info = CameraInfo.from(camera);
            logEvent("ACTION_SHOW_CAMERA", "type=" + info.type + ", speed=" + info.speed + ", mappoint=" + info.mapPoint.toString());

            // Debug-only record for the priority-1 route, as for raster enlargement maps.
            if (AppUtils.isDebug() && routeInfo.getPriority() == 1) {
                LaneVoiceUtils.record(3, "speed=" + info.speed + "||mappoint=" + info.mapPoint.toString() + "||type=" + info.type);
            }
        } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            removeCamera(camera);
            CameraInfo info = CameraInfo.from(camera);
            logEvent("ACTION_HIDE_CAMERA", "type=" + info.type + ", speed=" + info.speed + ", mappoint=" + info.mapPoint.toString());
        }
    }

    /**
     * While true, boarding-point items are ignored entirely.
     */
    private boolean closed = false;
    private void handleStreetViewOfBoardingPoint(RGDIInfo_t displayItem, RGDisplayItemHappenKind kind) {
        if (closed) return;
        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate == kind) return;
        // Visibility before this item, kept so that a hide after a show can be told from a hide
        // with no show.
        boolean wasVisible = boardingVisible;
        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == kind) {
            boardingVisible = true;
        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == kind) {
            boardingVisible = false;
        }
        // A hide with no preceding show returns here before the image or reroute handling
        // below.
        if (!wasVisible && RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == kind) {
            return;
        }
        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == kind) {
            BitmapDrawable drawable = null;
            // When getMuted is true the night image URL is chosen, otherwise the day one.
            boolean muted = routeInfo.getMuted();
            String url = getBoardingPointImageUrl(displayItem, muted);
            Bitmap bitmap = crossingPicLoader.loadCrossingPic(url, false);

            // Drawable creation is guarded, so a failure leaves drawable null and onLabelIcon is
            // still called.
            try {
                if (bitmap != null) {
                    drawable = context != null ? new BitmapDrawable(context.getResources(), bitmap) : new BitmapDrawable(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            HWLog.info("CarNav", "displayHappenStreetViewOfBoardingPoint show drawable=" + drawable + ", url=" + url);
            guideView.onLabelIcon(url, drawable);
        } else {
            HWLog.info("CarNav", "displayHappenStreetViewOfBoardingPoint hide");
            // A hide that follows a show reaches the view as onReroute, not as a plain hide.
            guideView.onReroute();
        }
    }

    private String getBoardingPointImageUrl(RGDIInfo_t displayItem, boolean muted) {
        RGDIStreetViewOfBoardingPoint_t boardingPoint = displayItem.getInfoStreetViewOfBoardingPoint();

        // Returns null when the item carries no boarding-point struct; the caller passes that null
        // URL to the loader as is.
        if (boardingPoint == null) return null;

        return SwigDataConverter.wcharToString(muted ? boardingPoint.getNightImgUrl() : boardingPoint.getDayImgUrl(), 512);
    }

    /**
     * Rebuilds an ElectronicEye from the same four camera fields as addCamera so that
     * cameraList.remove can match the stored one. The view is told about the event before the list
     * changes.
     */
    private void removeCamera(RGDICamera_t camera) {
        if (camera == null) return;

        ElectronicEye electronicEye = new ElectronicEye();
        electronicEye.eyeType = camera.getKind().swigValue();
        // The speed limit and the priority are truncated to int.
        electronicEye.speed = (int)camera.getLimitSpeedValue();
        // GeoConverter receives longitude first, then latitude.
        electronicEye.mapPoint = GeoConverter.toLatLng(camera.getTargetPos().getGeoPoint().getLng(),camera.getTargetPos().getGeoPoint().getLat());
        electronicEye.weight = (int)camera.getPriority();

        guideView.onCameraEvent(electronicEye);
        cameraList.remove(electronicEye);
    }

    private void addCamera(RGDICamera_t camera) {
        ElectronicEye electronicEye = new ElectronicEye();
        electronicEye.eyeType = camera.getKind().swigValue();
        electronicEye.speed = (int)camera.getLimitSpeedValue();
        electronicEye.mapPoint = GeoConverter.toLatLng(camera.getTargetPos().getGeoPoint().getLng(),camera.getTargetPos().getGeoPoint().getLat());
        electronicEye.weight = (int)camera.getPriority();

        // Duplicates are skipped; a new eye goes to the view as a one-element list, while
        // cameraList keeps all of them.
        if(!cameraList.contains(electronicEye)){
            ArrayList<ElectronicEye> eyes = new ArrayList<>();
            eyes.add(electronicEye);
            cameraList.add(electronicEye);
            guideView.onCameraList(eyes);
        }
    }

    @Override
    public int RGCallback_AnalysisLog(byte[] tag, SWIGTYPE_p_p_char arrKey, SWIGTYPE_p_p_char arrVal, byte[] src_key, SWIGTYPE_p_unsigned_short src_val) {
        // Every path returns 0; failures go to ErrorReporter, not back to the engine.
        try {
            String tagStr = new String(tag, "UTF-8");
            char_p_Array pk = char_p_Array.frompointer(arrKey);
            char_p_Array pv = char_p_Array.frompointer(arrVal);
            int i = 0;
            String key;
            String value;
            HashMap<String, Object> map = new HashMap<>();

            // the key and value arrays end at the first null entry
            do {
                key = pk.getitem(i);
                value = pv.getitem(i);

                // A pair is stored only when both halves are present, and the loop stops after the
                // first index where either half is null. Example: keys {a, b, null} with values
                // {1, 2, null} run three passes and give {a=1, b=2}.
                if (key != null && value != null) {
                    map.put(key, value);
                }

                i++;
            }
            while (key != null && value != null);

            // The extra source pair is added only when both parts are given, with the value
            // decoded up to RG_MAX_SIZE_MSG characters; it replaces an array entry with the same
            // key.
            if (src_key != null && src_val != null) {
                map.put(new String(src_key, "UTF-8"), (SwigDataConverter.wcharToString(src_val, swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG)));
            }
            LaneVoiceUtils.report(tagStr, map);

            return 0;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return 0;
    }

    @Override
    public int RGCallback_ReadyToAddRoute(int passForkPoint, byte[] paramJson, boolean isSource) {
        try {
            // Only when add-route is enabled is the fork point logged and passed to the listener;
            // otherwise the callback just returns 0.
            if (NavigationOptions.isAddRouteEnabled()) {
                // paramJson is decoded with the platform default charset, unlike the UTF-8
                // decoding in RGCallback_AnalysisLog.
                logEvent("RGCallback_ReadyToAddRoute", "passForkPoint=" + passForkPoint + "passForkPoint=" + new String(paramJson));
                highwayGuideListener.onPassForkPoint(passForkPoint, new String(paramJson), isSource);
                NavLogger.log("导航引擎回调，请求避堵路线");
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return 0;
    }

    private void refreshCameraState(boolean init) {
        // Starts true only when AppUtils.isSupported and the route mode is 0 or 1.
        boolean enabled = AppUtils.isSupported() && (routeInfo.getMode() == 0 || routeInfo.getMode() == 1);
        // on init the text is shown only when the route state has changed
        enabled = init && routeInfo.getDeadline() == routeState.getPlan() ? false : enabled;

        if (enabled) {
            String text = routeState.getUrl();
            // Empty text is never shown.
            if (text.length() > 0) {
                guideView.showRouteText(text);
            }
        }
    }
}
