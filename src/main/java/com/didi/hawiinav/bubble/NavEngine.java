/*
 * Declares the calls used to drive a route-guidance engine and, in Impl, implements engine
 * operations by forwarding most calls to one NGEngine helper. Impl also receives the engine's
 * native callbacks for route discards, VDR link and slope data, and lost voice prompts. It turns
 * those native structures into app objects for the event listener, highway guide listener or VDR
 * recorder given through the setters, and checks each of these for null before use. Voice mode and
 * online voice composition are derived from the RouteInfo passed to the constructor. Every
 * callback except the lost-voice one catches and reports exceptions, and each returns 0 when it
 * ends.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawiinav.core.model.nav.NavOverlay;
import com.didi.hawiinav.core.support.guide.RouteSearchListener;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.outer.navigation.OuterCallback;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.navi.outer.navigation.LocationSource;
import com.didi.navi.outer.navigation.NaviLocation;

import java.util.List;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.hawiinav.core.model.car.NGEngine;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.core.guidance.car.HighwayGuideListener;
import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.hawiinav.swig.RGAppActionType;
import com.didi.hawiinav.swig.RGDiscardRouteReason;
import com.didi.hawiinav.swig.RGLostVoiceInfoToSever_t;
import com.didi.hawiinav.swig.RGLostVoice_tArray;
import com.didi.hawiinav.swig.RGSlopeInfo_t;
import com.didi.hawiinav.swig.RGVoiceOnLineComposePara_t;
import com.didi.hawiinav.swig.VDRLinkInfo_t;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.vdr.entity.VDRLinkInfo;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;

public interface NavEngine {

  /**
   * Loads route as the one to drive; answers the engine's result code (NG_RET_FAIL when it can't).
   */
  int loadRoute(NavRoute route);

  void stopNav();

  boolean checkRoute(NavRoute route, boolean off, int i);

  void setViewport(int viewWidth, int viewHeight);

  /**
   * A location fix (code 0) or a failed one (code and message) from the location source.
   */
  void onRouteFailed(NaviLocation location, int code, String errorMsg);

  void onRouteData(LocationSource source);

  void setNavOverlay(NavOverlay mapOverlay);

  int getStatus();

  void setRouteRequest(NavRoute route);

  void setToken(String token);

  void release();

  void setNavigating(boolean navigating);

  void updateRoute(NavRoute route);

  void setMode(int mode);

  boolean isRunning();

  void setRouteSnapshot(RouteSearchListener searchListener);

  void setOption(int type, Object option);

  void stopRoute();

  void setNavOptions(OuterCallback naviOptions);

  void setListener(RouteInfo routeStatusListener);

  NavRoute getRouteRequest();

  void saveRouteData(String logId, byte[] data, long version);

  AttachResult getRouteResponse(long version);

  List<ReasonForUnreasonableRouteIconParam> getIconParams(String address);

  DisplayItemListener getRouteInfo();

  /**
   * Replaces the route request kept for the engine without restarting it.
   */
  void replaceRouteRequest(NavRoute route);

  /**
   * 逻辑控制调用导航引擎能力
   */
  class Impl extends com.didi.hawiinav.core.model.BaseNavEngine implements DisplayItemListener {

      /**
       * Read once when the class is loaded, so a later change to the switch is not seen by this
       * class.
       */
      private static final boolean ENGINE_SWITCH_ON = AppUtils.isEngineSwitchOn();
      private String extraInfo;
      private com.didi.hawiinav.core.engine.callback.NavEventListener listener;
      private int stateCode;
      private RouteGuidanceGPSPoint lastGpsPoint;
      private long lastUpdateTime;
      private com.didi.hawiinav.core.model.car.GuideInfo currentGuideItem;
      private com.didi.hawiinav.core.model.car.GuideInfo nextGuideItem;
      /**
       * The one engine helper per instance; almost every method here delegates to it, so its state
       * is the engine state these methods report.
       */
      private final NGEngine navHelper = new NGEngine();
      private List<EventItemData> pendingItems = new ArrayList<>();
      private long lastDisplayTime = 0;
      private boolean finished = false;
      private long routeStamp = -1;
      private boolean isFirstRun = true;
      private boolean closed = false;
      private boolean hasDiscard = false;
      private boolean routeChanged = false;
      private boolean active = false;
      /**
       * Reset to false by refreshCameraState each time the camera list is sent to the listener.
       */
      boolean dirty = false;
      /**
       * Cameras on the current route; refreshCameraState empties it when the route changes and
       * sends the listener a copy, so later clears do not alter a list already handed out.
       */
      ArrayList<ElectronicEye> electronicEyes = new ArrayList<>();
      private final RouteInfo routeInfo;
      private final com.didi.hawiinav.light.TrafficLightHelper trafficLightManager;

      public Impl(RouteInfo routeInfo,
                  com.didi.hawiinav.light.TrafficLightHelper trafficLightManager) {
          this.routeInfo = routeInfo;
          this.trafficLightManager = trafficLightManager;
      }

      @Override
      public long getEngineRouteId() {
          return navHelper.getCurrentRouteId();
      }


      @Override
      public List<Long> getRouteIds() {
          return navHelper.getOtherRouteIds();
      }

      public AttachResult getAttachResult(long routeId) {
          return navHelper.getAttachResult(routeId);
      }

      /**
       * Idle here means getEngineState() returns 0; isIdle below tests getStatus() instead, which
       * is a separate query on the helper.
       */
      boolean isEngineIdle() {
          return navHelper.getEngineState() == 0;
      }

      @Override
      public void updateRoute(long mRouteId, boolean isBoardingPointUpdate, boolean isUpdate) {
          navHelper.updateRoute(mRouteId, isBoardingPointUpdate, isUpdate);
      }

      @Override
      public void setRouteFlag(long routeId, boolean isSwitchRoute) {
          navHelper.setRouteFlag(routeId, isSwitchRoute);
      }

      private static void logEngine(String msg) {
          logEngineWithExtra(msg, null);
      }

      private static void logEngineWithExtra(String msg, String str) {
          // A null extra adds only a trailing space; otherwise the extra is appended in
          // parentheses, so ("start", "x") logs "start (x)".
          HWLog.info("ENGINE", msg + (str == null ? " " : " (" + str + ")"));
      }

      /**
       * Called by the engine when it drops a route. For the finish-append-pb reason only the
       * camera list is resent as it is. For any other reason, in this order, the cameras are
       * cleared, the route change is reported, the light countdown is hidden, and the current
       * route's MJO links go to the event listener; last, the highway listener gets the current
       * id, the other ids and the reason code.
       */
      @Override
      public int RGCallback_OnDiscardRoute(RGDiscardRouteReason rgDiscardRouteReason) {

          try {
              // These flags are cleared before the listener check, so they are reset even when no
              // highway listener is set or a later step throws.
              routeChanged = false;
              closed = false;
              hasDiscard = false;

              logEngine("RGCallback_OnDiscardRoute");
              // With no highway listener the callback stops here, so not even the camera list is
              // refreshed.
              if (highwayGuideListener == null) {
                  return 0;
              }
              if (rgDiscardRouteReason.swigValue() == RGDiscardRouteReason.RG_DISCARDROUTE_FINISH_APPEND_PB.swigValue()) {
                  logEngine("RGCallback_OnDiscardRoute reason is finish append pb");
                  refreshCameraState(false);
                  return 0;
              }
              refreshCameraState(true);
              reportRouteChange();
              resetLights();
              if (listener != null) {
                  // The link query takes the current route id as a BigInteger, so the long id is
                  // widened here.
                  ArrayList<DidiMapExt.MJOLinkInfo> models = navHelper.getMjoLinkInfos(BigInteger.valueOf(navHelper.getCurrentRouteId()));
                  // A null list is logged as size 0 and is still passed to the listener as null.
                  HWLog.info("MJO", "Get mjo link model size=" + (models == null ? 0 : models.size()));
                  listener.onLinkList(models);
              }
              highwayGuideListener.onDiscardRoute(navHelper.getCurrentRouteId(), navHelper.getOtherRouteIds(), rgDiscardRouteReason.swigValue());
          } catch (Exception e) {
              com.didi.util.ErrorReporter.report(e);
          }

          return 0;
      }

      /**
       * Passes the engine's map-matching error bound to the VDR recorder, together with the
       * planned link id, direction, projected point and shape index; with no recorder set the
       * callback does nothing.
       */
      @Override
      public int RGCallback_VDRInfo(VDRLinkInfo_t vdrlink, int lVtDev2MapMaxError) {
          try {
              if (vdrRecorder != null) {
                  vdrRecorder.setMaxError(lVtDev2MapMaxError);
                  VDRLinkInfo vdrLinkInfo = new VDRLinkInfo();
                  // The id is parsed from its string form into a long; a value that does not fit
                  // throws NumberFormatException, which the catch reports.
                  vdrLinkInfo.mPlanLinkID = Long.parseLong("" + vdrlink.getPlan_linkId());
                  vdrLinkInfo.mPlanDirection = vdrlink.getPlan_direction();
                  // The int casts truncate toward zero, so a coordinate of 116.7 becomes 116.
                  vdrLinkInfo.mPLanProjLat = (int) vdrlink.getPlan_proj().getLat();
                  vdrLinkInfo.mPlanProjLon = (int) vdrlink.getPlan_proj().getLng();
                  vdrLinkInfo.mPlanGeoCoorIndex = vdrlink.getPlan_geo_coor_index();
                  vdrRecorder.updateLinkInfo(vdrLinkInfo);
              }
          } catch (Exception e) {
              com.didi.util.ErrorReporter.report(e);
          }
          return 0;
      }

      /**
       * 坡道信息回调
       */

      @Override
      public int RGCallback_SlopeInfo(RGSlopeInfo_t pSlopeInfo) {
          try {
              if (vdrRecorder != null && pSlopeInfo != null) {
                  // The boolean slope-range flag reaches the recorder as 1 or 0; a null info is
                  // skipped.
                  vdrRecorder.setSlopeRange(pSlopeInfo.getBSlopeRange() ? 1 : 0);
              }
          } catch (Exception e) {
              com.didi.util.ErrorReporter.report(e);
          }

          return 0;
      }

      /**
       * 丢失语音信息回调
       */

      @Override
      public int RGCallback_LostVoicesInfo(RGLostVoiceInfoToSever_t sever) {

          // The engine's count drives the loop, because the array wrapped from the native pointer
          // below carries no length of its own.
          int lostNums = sever.getVoiceNums();

          NavLostVoicesInfo navLostVoicesInfo = new NavLostVoicesInfo();

          List<NavLostVoicesInfo.LostVoice> lostVoicesList = new ArrayList<NavLostVoicesInfo.LostVoice>(lostNums);
          navLostVoicesInfo.setRouteId(sever.getRoute_id().longValue());
          RGLostVoice_tArray rgLostVoiceArray = RGLostVoice_tArray.frompointer(sever.getVoices());
          HWLog.info("RGCallback_LostVoicesInfo", "lostNums=" + lostNums);
          for (int i = 0; i < lostNums; i++) {
              NavLostVoicesInfo.LostVoice lostVoiceInfo = new NavLostVoicesInfo.LostVoice();
              lostVoiceInfo.setDistanceKind(rgLostVoiceArray.getitem(i).getDistanceKind().swigValue());
              lostVoiceInfo.setIndex((int) rgLostVoiceArray.getitem(i).getIndex());
              lostVoiceInfo.setTargetKind(rgLostVoiceArray.getitem(i).getTargeKind().swigValue());
              // The wide-character TTS text is converted within the RG_MAX_SIZE_MSG size limit.
              lostVoiceInfo.setTtsContent(com.didi.hawiinav.core.model.car.SwigDataConverter.wcharToString(rgLostVoiceArray.getitem(i).getTtsContent(), swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG));
              Map<String, String> map = new HashMap<>();
              map.put("priority", String.valueOf(rgLostVoiceArray.getitem(i).getPriority()));
              map.put("missReason", String.valueOf(rgLostVoiceArray.getitem(i).getMissReason().swigValue())); // 丢弃原因
              map.put("ckBeginPosIndex", String.valueOf(rgLostVoiceArray.getitem(i).getCheckTiming().getBeginPosOfRoute().getCoorIdx())); // 计算开始时间用的自车位置
              // String.format uses the default locale, so the decimal separator follows the device
              // setting; 3.14159 becomes "3.14".
              map.put("ckBeginPosOffset", String.format("%.2f",rgLostVoiceArray.getitem(i).getCheckTiming().getBeginPosOfRoute().getShapeOffset())); // 计算开始时间用的自车位置
              map.put("ckBeginPosLng", String.format("%.2f",rgLostVoiceArray.getitem(i).getCheckTiming().getBeginPosOfRoute().getGeoPoint().getLng())); // 计算开始时间用的自车位置
              map.put("ckBeginPosLat", String.format("%.2f",rgLostVoiceArray.getitem(i).getCheckTiming().getBeginPosOfRoute().getGeoPoint().getLat())); // 计算开始时间用的自车位置
              map.put("ckEndPosIndex", String.valueOf(rgLostVoiceArray.getitem(i).getCheckTiming().getEndPosOfRoute().getCoorIdx())); // 计算结束时间用的自车位置
              map.put("ckEndPosOffset", String.format("%.2f",rgLostVoiceArray.getitem(i).getCheckTiming().getEndPosOfRoute().getShapeOffset())); // 计算结束时间用的自车位置
              map.put("ckEndPosLng", String.format("%.2f",rgLostVoiceArray.getitem(i).getCheckTiming().getEndPosOfRoute().getGeoPoint().getLng())); // 计算结束时间用的自车位置
              map.put("ckEndPosLat", String.format("%.2f",rgLostVoiceArray.getitem(i).getCheckTiming().getEndPosOfRoute().getGeoPoint().getLat())); // 计算结束时间用的自车位置
              map.put("subKind", String.valueOf(rgLostVoiceArray.getitem(i).getSubKind()));
              // The map goes into a one-element JSON array, and the array's text becomes this
              // voice's extra field.
              JSONArray jsonarray = new JSONArray();
              jsonarray.put(map);
              lostVoiceInfo.setExtra(jsonarray.toString());
              lostVoicesList.add(lostVoiceInfo);
          }
          navLostVoicesInfo.setVoicesList(lostVoicesList);
          // Unlike the other callbacks this one has no try/catch, so any failure here reaches the
          // caller. Without a listener the info is dropped.
          if (listener != null) {
              listener.onLostVoice(navLostVoicesInfo);
          }
          return 0;
      }

      /**
       * Reports the driven route and up to two other ids when the set of routes changes. i1 counts
       * the route items held here; i2 counts the engine's routes, the others plus the current one,
       * or 0 when the other list is null. A single held item with engine alternatives is reported.
       * Several held items with only the current route left are reported and then cancelled. With
       * several on both sides, nothing is reported if any engine id is still among the held items.
       */
      private void reportRouteChange() {
          int i1 = getRouteItems().size();
          // With no held route items there is nothing to compare, so nothing is reported.
          if (i1 == 0) {
              return;
          }
          int i2 = 0;
          // The first two other route ids fill these slots; a slot left unfilled is reported as
          // "0".
          long[] lStrings = new long[2];
          List<Long> currentRouteIds = navHelper.getOtherRouteIds();
          if (currentRouteIds != null) {
              i2 = currentRouteIds.size() + 1;
              for (int i = 0; i < currentRouteIds.size(); i++) {
                  lStrings[i] = currentRouteIds.get(i);
              }
          }
          // For example, one held item while the engine returns two other ids gives i2 = 3 and
          // takes this branch.
          if (i1 == 1 && i2 > 1) {
              LaneVoiceUtils.reportRoute(routeInfo.getSessionId(),
                      String.valueOf(getRouteOrder(navHelper.getCurrentRouteId())), String.valueOf(HWSystem.currentTime()),
                      String.valueOf(navHelper.getCurrentRouteId()), String.valueOf(lStrings[0]),
                      String.valueOf(lStrings[1]));
          } else if (i1 > 1 && i2 == 1) {
              // A null step means the current route is not among the held items, so nothing is
              // reported or cancelled.
              if (getRouteStep(navHelper.getCurrentRouteId()) != null) {
                  LaneVoiceUtils.reportRoute(routeInfo.getSessionId(),
                          String.valueOf(getRouteOrder(navHelper.getCurrentRouteId())), String.valueOf(HWSystem.currentTime()),
                          String.valueOf(navHelper.getCurrentRouteId()), String.valueOf(lStrings[0]), String.valueOf(lStrings[1]));
                  LaneVoiceUtils.reportRouteCancel();
              }
          } else if (i1 > 1 && i2 > 1) {
              // 任一候选路线仍在当前路线列表中则不上报
              for (Long id : currentRouteIds) {
                  for (RouteStep step : getRouteItems()) {
                      if (step.getRouteId().equals(String.valueOf(id))) {
                          return;
                      }
                  }
              }
              if (getRouteStep(navHelper.getCurrentRouteId()) != null) {
                  LaneVoiceUtils.reportRoute(routeInfo.getSessionId(),
                          String.valueOf(getRouteOrder(navHelper.getCurrentRouteId())), String.valueOf(HWSystem.currentTime()),
                          String.valueOf(navHelper.getCurrentRouteId()), String.valueOf(lStrings[0]), String.valueOf(lStrings[1]));
                  LaneVoiceUtils.reportRouteCancel();
              }
          }
      }

      @Override
      public void setCallBackEnabled(boolean isCallBack) {
          navHelper.setCallBackEnabled(isCallBack);
      }

      @Override
      public long getCurrentRouteId() {
          // The route the engine drives now, as getEngineRouteId answers.
          return navHelper.getCurrentRouteId();
      }

      @Override
      public int getCurrentRouteIndex() {
          return navHelper.getRouteIndex(navHelper.getCurrentRoute().routeData);
      }

      @Override
      public boolean isRouteValid() {
          // With no current route the answer is false; otherwise its string id is read as a
          // BigInteger for the check.
          com.didi.hawiinav.route.model.NavRoute currentRoute = navHelper.getCurrentRoute();
          if (currentRoute != null) {
              String routeId = currentRoute.getRouteId();
              return navHelper.isRouteValid(new BigInteger(routeId));
          }
          return false;
      }

      @Override
      public void setEnabled(boolean enable) {
          navHelper.setEnabled(enable);
      }

      /**
       * Maps voice type and route mode to engine voice modes 0 to 5. Types -1, 0 and 1 pick the
       * pairs (0,1), (2,3) and (4,5), and route mode 0 takes the first of the pair. For example,
       * voice type 0 with route mode 2 gives mode 3; any other voice type leaves the engine mode
       * unchanged.
       */
      @Override
      public void updateVoiceMode() {
          if (routeInfo.getVoiceType() == -1) {
              if (routeInfo.getRouteMode() == 0) {
                  navHelper.setVoiceMode(0);
              } else {
                  navHelper.setVoiceMode(1);
              }
          } else if (routeInfo.getVoiceType() == 0) {
              if (routeInfo.getRouteMode() == 0) {
                  navHelper.setVoiceMode(2);
              } else {
                  navHelper.setVoiceMode(3);
              }
          } else if (routeInfo.getVoiceType() == 1) {
              if (routeInfo.getRouteMode() == 0) {
                  navHelper.setVoiceMode(4);
              } else {
                  navHelper.setVoiceMode(5);
              }
          }
      }

      /**
       * Online voice composition is turned on only when the AppUtils switch is on and the voice
       * type is 0 or 1; otherwise nothing is sent and the engine keeps its earlier setting.
       */
      public void composeVoiceOnLine() {
          //在线合成开关检测
          if (AppUtils.isOnlineComposeEnabled()) {
              if (routeInfo.getVoiceType() == 0
                      || routeInfo.getVoiceType() == 1) {
                  RGVoiceOnLineComposePara_t para_t = new RGVoiceOnLineComposePara_t();
                  para_t.setIsUseOnLineCompose(true);
                  para_t.setComposeDelay(AppUtils.getOnlineComposeDelay());
                  //进行SDK设置
                  navHelper.setOnlineComposePara(para_t);
              }
          }
      }

      /**
       * Null until setVdrRecorder runs; while it is null, the VDR and slope callbacks skip their
       * work.
       */
      private com.didi.flp.VdrRecorder vdrRecorder;
      /**
       * Gates the discard callback: while this is null, that callback only clears its flags.
       */
      private HighwayGuideListener highwayGuideListener;
      private com.didi.hawiinav.route.data.PassPoint boardingPointRef;

      public void setEventListener(com.didi.hawiinav.core.engine.callback.NavEventListener listener) {
          this.listener = listener;
      }

      public void setHighwayGuideListener(HighwayGuideListener highwayGuideListener) {
          this.highwayGuideListener = highwayGuideListener;
      }

      public void setVdrRecorder(com.didi.flp.VdrRecorder vdrRecorder) {
          this.vdrRecorder = vdrRecorder;
      }

      /**
       * Tells the listener which cameras are on the route now; a changed route drops the old ones.
       */
      private void refreshCameraState(boolean routeChanged) {
          if (routeChanged) {
              electronicEyes.clear();
          }
          dirty = false;
          if (listener != null) {
              listener.onCameraList(new ArrayList<>(electronicEyes));
          }
      }

      /** Hides the traffic-light countdown of the dropped route. */
      private void resetLights() {
          if (trafficLightManager != null) {
              // Does nothing when no traffic light helper was given to the constructor.
              trafficLightManager.dispatch(new com.didi.hawiinav.light.IndexedTrafficLight(null, 3));
          }
      }

      @Override
      public void finishNavigation() {
          // The flag is set before the engine is told, so it is already true while
          // navHelper.finish() runs.
          finished = true;
          navHelper.finish();
      }

      @Override
      public void clear() {
          navHelper.clear();
      }

      @Override
      public boolean isIdle() {
          return navHelper.getStatus() == 0;
      }

      @Override
      public void sendActionToNG(int action) {
          // Only actions 1 to 6 are converted to RGAppActionType and sent; any other value is only
          // logged.
          switch (action) {
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
                  navHelper.sendAction(RGAppActionType.swigToEnum(action));
                  break;
              default:
                  break;
          }
          logEngine("sendActionToNG action=" + action);
      }

      @Override
      public float getProgress() {
          return navHelper.getProgress();
      }

      @Override
      public void setMicViewDirection(int micViewDirection, String extra) {
          navHelper.setMicViewDirection(micViewDirection, extra);
      }

      @Override
      public String getNextActionVoice(int nType) {
          String strContent = navHelper.getNextActionVoiceContent(nType);
          logEngine("getNextActionVoiceContent kind=" + nType + "strContent=" + strContent);
          return strContent;
      }

      @Override
      public void setVoiceAssistantState(int state) {
          logEngine("setVoiceAssistantState state= " + state);
          navHelper.setVoiceAssistantState(state);
      }

      @Override
      public void reportGpsPoint() {
          navHelper.sendGpsPoint(lastGpsPoint, 13);
      }

      @Override
      public void setOptionEnabled(boolean b) {
          navHelper.setOptionEnabled(b);
      }

      @Override
      public int getDistance(LatLng start, LatLng end) {
          // A missing endpoint answers -1 without asking the engine.
          if (start == null || end == null) {
              return -1;
          }
          return navHelper.getDistance(start, end);
      }

      @Override
      public String getRouteScene(long routeId) {
          // The scene, avoid-jam pop-up and jam distance getters each read one key from the
          // route's extra data through the same lookup.
          return navHelper.getRouteExtraValue(routeId, "routeScene");
      }

      @Override
      public String getRouteExtra(long routeId) {
          return navHelper.getRouteExtra(routeId);
      }

      @Override
      public String getAvoidJamPop(long routeId) {
          return navHelper.getRouteExtraValue(routeId, "avoidJamPop");
      }

      @Override
      public String getJamDist(long routeId) {
          if (navHelper == null) {
              return null;
          }
          return navHelper.getRouteExtraValue(routeId, "jam_dist");
      }
  }
}
