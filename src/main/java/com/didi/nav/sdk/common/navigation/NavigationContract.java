/*
 * Defines both sides of a navigation screen as Java interfaces, with shared integer constants at
 * the top level. CameraListener is the view-side surface of setters, show/hide calls and queries,
 * and it is typed on NavStateListener through BaseView. NavStateListener is the presenter side: it
 * takes route, location, POI, map-bound and listener input, hands its view back from getView, and
 * receives one in attachView along with a container ViewGroup. Nested single-purpose interfaces
 * carry callbacks the presenter accepts. Only the default methods have bodies, and each either
 * does nothing or returns a fixed value.
 */
package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.DidiModelLink;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.playStateListener;
import com.didi.map.sdk.assistant.AssistantView;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.BaseView;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.assistant.AssistantParams;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.model.NavProgressInfo;
import com.didi.nav.sdk.common.model.NavTagInfo;
import com.didi.nav.sdk.common.model.NavViaCameraInfo;
import com.didi.nav.sdk.common.model.RouteCardData;
import com.didi.nav.sdk.common.data.VoiceEvent;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionBar;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.data.RouteData;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.CameraInfo;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationEvent;
import com.didi.navi.outer.navigation.NavigationListeners;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.navi.outer.navigation.VoiceContent;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract between the navigation presenter ({@link NavStateListener}) and its view ({@link CameraListener}).
 */
public interface NavigationContract {

    /**
     * The four top-level modes take the distinct values 1 to 4 but are declared out of numeric
     * order: MODE_B is 1, MODE_D is 2, MODE_C is 3 and MODE_E is 4.
     */
    public static final int MODE_B = 1;

    /**
     * NavStateListener redeclares MODE_C with the same value 3. Inside that interface the simple
     * name resolves to its own copy, so both names read as 3.
     */
    public static final int MODE_C = 3;

    public static final int MODE_D = 2;

    /**
     * Has no counterpart inside NavStateListener, although FLAG_FOUR there also holds 4. An int of
     * 4 cannot be told apart by value alone.
     */
    public static final int MODE_E = 4;

    /**
     * View side of the contract. The generic argument ties it to NavStateListener, and the
     * presenter reaches the view through getView and attachView.
     */
    public static interface CameraListener extends BaseView<NavigationContract.NavStateListener> {

        /**
         * The STATE values collide: STATE_A, STATE_B and STATE_F are all 1, STATE_C and STATE_D
         * are 2, and STATE_E and STATE_G are 3. An int received from these cannot be mapped back
         * to one name. A switch may also use each value as a case label only once.
         */
        public static final int STATE_A = 1;

        public static final int STATE_B = 1;

        public static final int STATE_C = 2;

        public static final int STATE_D = 2;

        public static final int STATE_E = 3;

        public static final int STATE_F = 1;

        public static final int STATE_G = 3;

        /**
         * Equals 2, the same value as STATE_C and STATE_D. It is distinguished from them only by
         * where the int is read.
         */
        public static final int ERR_ENGINE_BUSY = 2;

        /**
         * Takes the whole camera list in a single call rather than one camera per call.
         */
        void onExploreCameraEvent(List<CameraInfo> cameras);

        boolean isTracking();

        void clearCamera();

        void setTracking(boolean enabled);

        String getLabel();

        void setCount(int count);

        /**
         * The default body ignores the subtitle. An implementation that does not override it drops
         * subtitles without any error.
         */
        default void setSubtitle(String subtitle) {}

        void setActive(boolean active);

        void setState(boolean enabled);

        boolean isReady();

        void pauseCamera();

        void resetView();

        void clearLabel();

        void setVisible(boolean visible);

        void hideView();

        void showView();

        void setViewVisible(boolean visible);

        void updateView();

        String getTag();

        void setOffset(int offset);

        void setZoom(int zoom, int level, float distance);

        /**
         * The default does nothing, so navigation events are observed only by implementations that
         * override this.
         */
        default void onNavigationEvent(int type, NavigationEvent event, String content) {}

        /**
         * The overloads differ in arity. Two Bitmaps select this abstract method, and a Bitmap
         * plus two Strings selects the no-op default below.
         */
        void setBitmap(Bitmap arrowBitmap, Bitmap cameraBitmap);

        default void setBitmap(Bitmap bitmap, String content, String name) {}

        void setView(View view);

        /**
         * The three showRouteView overloads all start with the parent ViewGroup and are chosen by
         * arity. This one takes 11 parameters, the CardInfo one takes 9 and the last takes 8.
         * Arguments of the same type sit next to each other, so positional mistakes compile
         * silently.
         */
        void showRouteView(ViewGroup parent, long routeId, String name, int total, int state, boolean isVoice, int type, boolean isMain, boolean isCamera, long startTime, DynamicRouteListener.TextParam param);

        void showRouteView(ViewGroup parent, RouteCardData.CardInfo info, boolean isNear, int total, String vid, String bid, String cid, long start, int type);

        void showRouteView(ViewGroup parent, boolean isPlaying, long routeId, String name, String content, int total, String vid, long startTime);

        /**
         * The presenter has a setCameraStateListener of the same parameter type, so both sides can
         * hold a CameraStateListener.
         */
        void setCameraStateListener(CameraStateListener listener);

        void setInfo(NavViaCameraInfo info);

        void setBigViewData(BigViewData data);

        void setProgressInfo(NavProgressInfo info);

        void setTrafficCause(TrafficCauseInfo info);

        /**
         * The second argument selects the setText overload: int, String or boolean. A literal null
         * second argument resolves to the String version, because the other two take primitives.
         */
        void setText(String text);

        void setText(String text, int type);

        void setText(String text, String name);

        void setText(String text, boolean isVoice);

        /**
         * Requires an ArrayList rather than any List. A caller holding another List implementation
         * must copy it first. setHighwayFacilities has the same parameter type.
         */
        void setFacilities(ArrayList<NavHighwayFacility> facilities);

        /**
         * The setEnabled overloads grow from one to three parameters. The three-argument versions
         * differ only in whether the last parameter is a String or a boolean.
         */
        void setEnabled(boolean enabled);

        void setEnabled(boolean enabled, int type);

        void setEnabled(boolean enabled, int type, String name);

        void setEnabled(boolean enabled, int type, boolean isVoice);

        void setSpeedInfo(boolean isPlaying, NavSpeedInfo info);

        /**
         * A no-op by default, like setSubtitle and onNavigationEvent.
         */
        default void setRouteInfo(boolean isPlaying, NavigationEvent event) {}

        /**
         * The view-side assistant start takes seven arguments and returns nothing. The presenter's
         * startAssistant takes five and returns a boolean.
         */
        void startAssistant(boolean isFront, String name, AssistantParams params, boolean isActive, AssistantView view, WakeScene scene, boolean isEnabled);

        void setMessage(boolean state, String name, String content);

        void setMessage(boolean state, String content, boolean isVoice);

        void setFlags(boolean isPlaying, boolean isEnabled);

        void setFlags(boolean isPlaying, boolean isEnabled, boolean isCamera);

        /**
         * Has the same keyCode-plus-KeyEvent shape as Android key callbacks, with a boolean
         * result.
         */
        boolean onKeyEvent(int keyCode, KeyEvent event);

        void pauseRoute();

        void dismiss();

        View getView();

        void setRefreshing(boolean refreshing);

        void resumeRoute();

        void setCameraVisible(boolean visible);

        void clearDetour();

        void refresh();

        void stopAuto();

        void clearIndex();

        void setLoading(boolean loading);

        /**
         * Returns 0 unless overridden, so a view without its own index always reports the first
         * position.
         */
        default int getCameraIndex() {
            return 0;
        }

        int getCameraMode();

        void complete();

        void startCamera();

        /**
         * Takes a View and returns a View, letting an implementation hand back a different or
         * enclosing view than the one passed in.
         */
        View wrapView(View view);

        String getTitle();

        void setLevel(int level);

        void setTitle(String title);

        void setHighwayFacilities(ArrayList<NavHighwayFacility> facilities);

        void setExpanded(boolean expanded);

        /**
         * These setState overloads add an int type and optionally a boolean to the single-boolean
         * setState above.
         */
        void setState(boolean enabled, int type);

        void setState(boolean enabled, int type, boolean isVoice);

        void setModes(boolean isPlaying, boolean isEnabled);

        void setLabel(String label);

        void setHighlighted(boolean highlighted);

        boolean isShowing();

        void clearSubtitle();

        void setDetourVisible(boolean visible);

        int getZoom();

        void stopCamera();

        void resetTracking();

        void resetRoute();

        void resetState();

        void setSpeedVisible(boolean visible);

        boolean isSpeedVisible();

        void showRoute();

        void hideRoute();

        void setRouteVisible(boolean visible);

        int getRouteCount();

        void clearRoute();

        void setCompact(boolean compact);

        void showSpeed();

        void hideSpeed();

        void refreshRoute();

        /**
         * Exposes the road condition bar widget to callers directly, alongside
         * setRoadConditionVisible for toggling it.
         */
        RoadConditionBar getRoadConditionBar();

        void setRoadConditionVisible(boolean visible);

        void resetZoom();

        void startRoute();

        void setMapVisible(boolean visible);

        void stopRoute();

        /**
         * Three callbacks share one listener: one with no argument, one with an int state and one
         * with an int zoom level. A lambda cannot implement it, because it has more than one
         * abstract method.
         */
        public interface CameraStateListener {
            void onCameraChanged();

            void onCameraChanged(int state);

            void onCameraZoom(int level);
        }
    }

    /**
     * Presenter side of the contract. Its constants hide the same-named top-level ones inside this
     * interface.
     */
    public static interface NavStateListener {

        /**
         * MODE_C, MODE_B and MODE_D repeat the top-level values 3, 1 and 2, so reading either copy
         * gives the same number.
         */
        public static final int MODE_C = 3;

        public static final int MODE_B = 1;

        public static final int MODE_D = 2;

        /**
         * FLAG_ONE is 1, FLAG_THREE is 3 and FLAG_FOUR is 4. DEFAULT_INTENTION_SCENE is 2.
         */
        public static final int FLAG_FOUR = 4;

        public static final int DEFAULT_INTENTION_SCENE = 2;

        /**
         * Unlike the other constants this is a String, so compare it with equals rather than ==.
         */
        public static final String DEFAULT_CODE = "999";

        public static final int FLAG_ONE = 1;

        public static final int FLAG_THREE = 3;

        void complete();

        void reset();

        void refresh();

        void stopRoute();

        boolean isReady();

        void resetTime();

        String getName();

        NavigationListeners.RouteInfo getRouteInfo();

        boolean isPaused();

        int getStatusCode();

        boolean isRunning();

        boolean isEnabled();

        /**
         * The default priority is -1, a value no positive-ranked priority can equal.
         */
        default int getPriority() {
            return -1;
        }

        TrafficCauseInfo getTrafficCauseInfo();

        void finishRoute();

        int getProgress();

        boolean isDetour();

        void onPause();

        void setMode(int mode);

        void setDetour(boolean isDetour);

        boolean isActive();

        /**
         * Looks up traffic event points by a long id, the same id type that setRouteId and
         * getRouteData take.
         */
        List<TrafficEventRoutePoint> getEventPoints(long id);

        void resetState();

        void setStatus(int status);

        /**
         * Shares its (long, boolean) shape with setTime further down.
         */
        void setStartTime(long time, boolean useDefault);

        void setRouteName(String name);

        void setStatus(boolean enabled);

        void clearTrack();

        void setTrackIndex(int index);

        void setActive(boolean active);

        void setAutoRefresh(boolean isAuto);

        boolean isAutoRefresh();

        int getCount();

        void clearEvents();

        void setOffset(int offset);

        void setMessage(String message);

        void setEnabled(boolean flag);

        void setCompleted(boolean completed);

        boolean isCompleted();

        void dismiss();

        void setLevel(int level);

        void setRecording(boolean recording);

        boolean containsTag(String tag);

        boolean isLocked();

        void startRoute();

        /**
         * A no-op by default. Implementations that never override it ignore the guided flag.
         */
        default void setGuided(boolean guided) {}

        /**
         * The default resolves MODE_C to this interface's constant, so it returns 3.
         */
        default int getMode() {
            return MODE_C;
        }

        /**
         * Zoom and rotation are doubles, while the marker position and its offset are PointF
         * screen points.
         */
        void updateCamera(double zoomLevel, PointF markerPoint, PointF markerOffset, double rotateDegree);

        void setIndex(int index);

        /**
         * The four ints follow Android's left, top, right, bottom order, as does setPadding.
         */
        void setMargin(int left, int top, int right, int bottom);

        void setEventCallback(int type, NavigationListeners.EventCallback listener);

        void setRouteId(long id);

        void setTime(long time, boolean useDefault);

        void setOnRouteClickListener(View.OnClickListener listener);

        void setContainer(ViewGroup container);

        /**
         * Pairs a container ViewGroup with the CameraListener view. getView returns a
         * CameraListener of the same type.
         */
        void attachView(ViewGroup view, NavigationContract.CameraListener listener);

        void setPoi(NaviPoi poi);

        /**
         * The setPoi overloads take a NaviPoi alone, with a PoiListener, or with a String. A
         * literal null second argument is ambiguous between the last two and will not compile
         * without a cast.
         */
        void setPoi(NaviPoi poi, NavigationListeners.PoiListener listener);

        void setPoi(NaviPoi poi, String name);

        /**
         * The default ignores model link clicks, as TrafficDialogListener.onMarkerClick would
         * otherwise receive them.
         */
        default void onModelLinkClick(DidiModelLink modelLink) {}

        void setMapListener(com.didi.map.outer.map.MapListener listener);

        void setOrigin(LatLng latLng);

        void setViewMode(NavigationAdapter.ViewMode mode);

        void setViewMode(NavigationAdapter.ViewMode mode, boolean flag);

        /**
         * Each setter from here to setArrivedCallback registers exactly one of the nested callback
         * interfaces declared at the end of this interface.
         */
        void setIntProvider(IntProvider provider);

        void setSizeListener(SizeListener listener);

        void setLostVoiceListener(LostVoiceListener listener);

        void setRouteChangeListener(RouteChangeListener listener);

        void setArriveListener(ArriveListener listener);

        void setVoidCallback(VoidCallback callback);

        void setVoiceListener(VoiceListener listener);

        void setRouteEventCallback(RouteEventCallback callback);

        void setLostVoiceTextListener(LostVoiceTextListener listener);

        void setToggleCallback(ToggleCallback callback);

        void setTrafficDialogListener(TrafficDialogListener listener);

        void setDynamicView(DynamicView view);

        void setToggleListener(ToggleListener listener);

        void setStateFlags(StateFlags flags);

        void setRouteListCallback(RouteListCallback callback);

        void setArrivedCallback(ArrivedCallback callback);

        void setCameraStateListener(NavigationContract.CameraListener.CameraStateListener listener);

        void setDynamicRouteListener(DynamicRouteListener listener);

        void setNaviMissionListener(NaviMissionListener listener);

        void setNavigationListener(NavigationListeners.NavigationListener listener);

        void setRouteInfo(CurrentRouteInfo routeInfo, String name);

        void setLocation(DIDILocation location);

        void setTag(String tag);

        void setDriverRouteParams(List<DriverRouteParamReq.RouteItem> info);

        /**
         * The int order here is markerSize, top, left, padding: top comes before left.
         * setViewBounds and the eight-argument setRoute put left before top.
         */
        void setRoute(List<playStateListener> polyline, int markerSize, int top, int left, int padding);

        /**
         * Has the same signature as updateViewBounds.
         */
        void setViewBounds(List<DidiMap.ViewBounds> viewBounds, int height, int left, int top, int zoom, int padding);

        /**
         * The setRoute overloads are chosen by arity: 5 parameters above, 3 here with LatLng
         * nodes, and 8 below adding view bounds, height, left, top and zoom.
         */
        void setRoute(List<playStateListener> routes, List<LatLng> nodes, int markerSize);

        void setRoute(List<playStateListener> routes, List<LatLng> nodes, int markerSize, List<DidiMap.ViewBounds> viewBounds, int height, int left, int top, int zoom);

        void setLocationEnabled(boolean enabled);

        void setRouteState(boolean enabled, int type, String name);

        void setEnabled(boolean enabled, String name);

        /**
         * The six booleans are positional, in the order map, navi, voice, traffic, message,
         * cruise. Swapping two still compiles.
         */
        void setFlags(boolean isMap, boolean isNavi, boolean isVoice, boolean isTraffic, boolean isMessage, boolean isCruise);

        boolean hasRoute(CurrentRouteInfo routeInfo);

        /**
         * Unlike the view's void startAssistant, this version reports a boolean result.
         */
        boolean startAssistant(String routeName, boolean isGuide, AssistantView view, WakeScene scene, boolean isActive);

        String getSummary();

        void setCruise(boolean isCruise);

        boolean isCruise();

        void clearRoute();

        void setRefreshInterval(int interval);

        void setTracking(boolean isTracking);

        boolean hasRouteName(String name);

        String getRouteDesc();

        void updateRoute();

        void setRouteIndex(int index);

        void setRouteDesc(String desc);

        /**
         * Overloads the no-argument updateRoute with a force flag.
         */
        void updateRoute(boolean force);

        void setLaneVisible(boolean visible);

        boolean isLaneVisible();

        void setSpeedEnabled(boolean enabled);

        boolean isSpeedEnabled();

        int getOffsetFor(int index);

        void clearOffset();

        void setExpanded(boolean expanded);

        void resetSpeed();

        void setExpandLevel(int level);

        void setRouteVisible(boolean visible);

        String getRouteTitle();

        String getRouteCode();

        void setRouteCodeEnabled(boolean enabled);

        String getRouteSummary();

        void startSearch();

        boolean restartRoute(boolean isStart);

        void resetViewMode();

        NavigationContract.CameraListener getView();

        void setTimeOffset(int offset);

        void setPadding(int left, int top, int right, int bottom);

        void selectRoute(long id);

        /**
         * Adds a boolean to setRouteId(long), in the same (long, boolean) shape as setTime and
         * setStartTime.
         */
        void setRouteId(long id, boolean useDefault);

        void setOnBackClickListener(View.OnClickListener listener);

        void setDestination(LatLng latLng);

        void setDisplayMode(NavigationAdapter.ViewMode mode);

        void setRouteText(String text);

        void setNodes(List<NavigationNodeDescriptor> descriptors);

        void updateViewBounds(List<DidiMap.ViewBounds> viewBounds, int height, int left, int top, int zoom, int padding);

        void setAutoViewMode(boolean isAuto);

        void setRouteEnabled(boolean enabled, String name);

        RouteData getRouteData(long id);

        void clearData();

        void setTitle(String title);

        void setVisible(boolean visible);

        boolean isSpeedAt(int index);

        NavTagInfo getTagInfo(String tag);

        void clearSpeed();

        void setAllIndex(int index);

        void setAllEnabled(boolean enabled);

        NavigationAdapter.ViewMode getViewMode();

        void setScaleEnabled(boolean enabled);

        void clearRouteIds();

        void setFooterVisible(boolean visible);

        boolean isFooterVisible();

        /**
         * Returns boxed Long ids, so each id is unboxed when compared with the long parameters
         * elsewhere.
         */
        List<Long> getRouteIds();

        String getRouteName();

        void setFinished(boolean finished);

        boolean isFinished();

        void setSpeedVisible(boolean visible);

        boolean isSpeedVisible();

        void pauseRoute();

        void setRouteLabel(String label);

        void setRouteStarted(boolean started);

        boolean isSpeedValid(int speed);

        void setCameraLevel(int level);

        void setCameraEnabled(boolean enabled);

        boolean isCameraReady();

        void resumeRoute();

        void setSpeedLabel(String label);

        void setLocked(boolean locked);

        boolean hasRouteAt(int index);

        void setLaneEnabled(boolean enabled);

        boolean isLaneEnabled();

        int getRouteIdAt(int index);

        void clearSelection();

        void setRouteIdsEnabled(boolean enabled);

        String getFooter();

        void setSpeedShown(boolean shown);

        int getCameraLevel();

        LatLng getDestination();

        void setTimeVisible(boolean visible);

        String getStatusText();

        /**
         * The default ignores the visibility change.
         */
        default void setStatusVisible(boolean visible) {}

        void startNavigation();

        void setStatusCode(int code);

        void setFollowing(boolean following);

        float getScale();

        void setScaleVisible(boolean visible);

        void stopNavigation();

        void setZoomLevel(int level);

        void setName(String name);

        void setMapVisible(boolean visible);

        NavFlags getNavFlags();

        void setNavFlagEnabled(boolean enabled);

        /**
         * This and the other single-method callbacks here can be written as lambdas. Those with
         * several methods need full implementations.
         */
        interface LostVoiceTextListener {
            void onText(String text);
        }

        /**
         * onMarkerClick is overloaded with and without an isCar flag, so implementations must
         * handle both entry points.
         */
        interface TrafficDialogListener {

            void onNotifyTrafficDialogEvent(ClickBlockBubbleParam clickBlockBubbleParam);

            void onMarkerClick(DidiModelLink didiModelLink);

            void onMarkerClick(DidiModelLink didiModelLink, boolean isCar);

            void onTrafficDialogShow(boolean show);
        }

        interface RouteEventCallback {
            void onRouteEvent(CurrentRouteInfo routeInfo);
        }

        interface RouteListCallback {
            List<playStateListener> getRouteList();
        }

        /**
         * Four onLostVoice overloads: no argument, a NavLostVoicesInfo, a VoiceContent, or voice
         * text plus URL strings. A lambda cannot implement this interface.
         */
        interface LostVoiceListener {

            void onLostVoice();

            void onLostVoice(NavLostVoicesInfo info);

            void onLostVoice(VoiceContent content);

            void onLostVoice(String voiceContent, String voiceUrl);
        }

        interface RouteChangeListener {

            void onRouteChanged(CurrentRouteInfo routeInfo, String routeName);

            void onRouteChanged(String routeName);
        }

        /**
         * Mirrors ArrivedCallback in shape: a no-argument arrival, an arrival with
         * NavArrivedEventBackInfo, and a done notification.
         */
        interface ArriveListener {

            void onArrive();

            void onArrive(String eventName, NavArrivedEventBackInfo arrivedEventBackInfo);

            void onArriveDone();
        }

        /**
         * Has the same boolean shape as ToggleListener, but the two are distinct types. The target
         * type decides which one a lambda becomes, and one cannot be passed where the other is
         * expected.
         */
        interface ToggleCallback {
            void onToggle(boolean enabled);
        }

        interface IntProvider {
            int getValue();
        }

        interface VoidCallback {
            void onCallback();
        }

        interface SizeListener {
            void onSizeChanged(int width, int height);
        }

        interface ToggleListener {
            void onToggle(boolean enabled);
        }

        /**
         * Mixes four boolean queries with commands: toggleVoice, showRoute and hideRoute.
         */
        interface StateFlags {
            boolean isMapReady();

            boolean isNavigating();

            boolean isTrafficOn();

            boolean isVoiceOn();

            void toggleVoice();

            boolean isRouteVisible();

            void showRoute();

            void hideRoute();
        }

        /**
         * Three state queries plus refresh, so callers can inspect the view before asking it to
         * redraw.
         */
        interface DynamicView {
            boolean isLoaded();

            boolean isShown();

            boolean isFocused();

            void refresh();
        }

        /**
         * Delivers either a VoiceEvent object or plain text, through separate methods.
         */
        interface VoiceListener {
            void onVoiceEvent(VoiceEvent event);

            void onVoiceText(String text);
        }

        /**
         * The info variant carries a boolean result alongside the NavArrivedEventBackInfo.
         * onArrivedDone takes no arguments.
         */
        interface ArrivedCallback {

            void onArrived();

            void onArrived(NavArrivedEventBackInfo info, boolean result);

            void onArrivedDone();
        }
    }
}
