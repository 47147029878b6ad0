/*
 * Runs an in-app voice assistant. A lazily created singleton builds a voice controller, voice
 * session and recorder in init, and moves a State field as lifecycle callbacks, EventBus events
 * and network replies arrive. Recognised text goes to a remote action service together with page,
 * driver, order and last-known location data. The service's reply, or a locally built error
 * result, is handed to a weakly held ActionResultListener. Request building reads pageInfo,
 * driverInfo, orderProvider and requestParams without null checks, so setPageInfo, setNavInfo and
 * the request params are expected before init or any request. Listening and bubble texts are
 * fetched and cached in TextContentManager so later calls can pick from them locally.
 */
package com.didi.map.sdk.assistant;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.util.Log;

import com.didi.map.sdk.assistant.business.AssistantBusiness;
import com.didi.map.sdk.assistant.business.AssistantReporter;
import com.didi.map.sdk.assistant.business.VoiceAssistCallback;
import com.didi.map.sdk.assistant.business.WakeScenePresenter;
import com.didi.map.sdk.assistant.event.ActionOutcome;
import com.didi.map.sdk.assistant.event.MultiTurnEvent;
import com.didi.map.sdk.assistant.event.RestartEvent;
import com.didi.map.sdk.assistant.feature.FeatureSwitch;
import com.didi.map.sdk.assistant.log.Logger;
import com.didi.map.sdk.assistant.nav.ActionResultListener;
import com.didi.map.sdk.assistant.nav.DriverInfo;
import com.didi.map.sdk.assistant.nav.OrderProvider;
import com.didi.map.sdk.assistant.nav.PageInfo;
import com.didi.map.sdk.assistant.net.AssistantApi;
import com.didi.map.sdk.assistant.net.CommonParam;
import com.didi.map.sdk.assistant.net.action.ActionParam;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.action.LocalErrorActionResult;
import com.didi.map.sdk.assistant.net.bubble.BubbleContent;
import com.didi.map.sdk.assistant.net.bubble.TextContent;
import com.didi.map.sdk.assistant.net.listening.ListeningContent;
import com.didi.map.sdk.assistant.orange.Latlng;
import com.didi.map.sdk.assistant.recordsource.RecordConfig;
import com.didi.map.sdk.assistant.recordsource.RecordSourceState;
import com.didi.map.sdk.assistant.recordsource.VoiceRecorder;
import com.didi.map.sdk.assistant.settings.AssistantSettings;
import com.didi.map.sdk.assistant.state.State;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.map.sdk.assistant.voice.DefaultVoiceController;
import com.didi.map.sdk.assistant.voice.VoiceController;
import com.didi.map.sdk.assistant.voice.VoiceSession;
import com.didi.sdk.util.collection.CollectionUtils;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.peltelin.driver.util.ServiceUtils;
import com.maprepo.settinguserinfo.UserInfoManager;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements VoiceLifecycle, so the voice session built in init can call back into onReady,
 * onVisibilityChanged, cancel, stop, pause, restart and the other lifecycle methods below.
 */
public class NaviAssistManager implements VoiceLifecycle {
  private static final String LOG_TAG = "NaviAssistManager";

  /**
   * Created on the first getInstance call and never cleared by this class, so one manager and its
   * controller, session and recorder live for the rest of the process.
   */
  private static NaviAssistManager  instance;
  /**
   * Returned by getGuideTip whenever the remote toggle is off or gives no usable tip text.
   */
  public static final String                               DEFAULT_REPLY   = "在呢";
  /**
   * Gates the network callbacks in requestAction: a success is only handled while the state is
   * still SENTTEXT, and a failure while it is SENTTEXT or PROCESSINTENT, so late replies after a
   * cancel or restart are dropped.
   */
  private             State                                currentState;
  public              PageInfo                             pageInfo;
  public              OnShownListener                        shownListener;
  private             Context                              context;
  private             DriverInfo                           driverInfo;
  private             RequestParams                        requestParams;
  private             OrderProvider                        orderProvider;
  /**
   * Held weakly so the manager never keeps the executor alive; it is null until setActionExecutor
   * runs and is cleared again by onEnd.
   */
  private             WeakReference<ActionResultListener>  actionResultListenerRef;
  private             VoiceController                      voiceController;
  private             VoiceSession                         voiceSession;
  /**
   * Bound to the main looper and used only to delay notifyRecorderTask; onPause removes every
   * pending callback on it.
   */
  private             Handler                              mainHandler     = new Handler(Looper.getMainLooper());
  private             AssistantView                        updateVoiceViewCallback;
  private PhoneStateListener                               phoneStateListener;
  /**
   * Scheduled by notifyMapReleaseRecorder. It acts only while the assistant is active: it reports
   * an error when no outer recording is running, then stops the recorder either way.
   */
  private Runnable notifyRecorderTask = new Runnable() {
    @Override
    public void run() {
      if (AssistantBusiness.getInstance().isAssistantActive(false)) {
        boolean isRecording = RecordSourceState.isOuterRecording();
          Logger.getInstance().log(LOG_TAG, "notifyMapReleaseRecorder recording=" + isRecording);
        if (!isRecording) {
          AssistantReporter.recordError(2, "no outer record");
        }
        recorder.stop();
      }
    }
  };
  private boolean mapReleasePending = false;

  /**
   * Rebuilt on every init call, with the previous instance released first so two recorders are
   * never left initialised at once.
   */
  private VoiceRecorder recorder;

  private NaviAssistManager(Context context) {
    // Keeps the application context rather than the caller's, because the singleton outlives any
    // Activity that first asked for it.
    this.context = context.getApplicationContext();
    currentState = State.NONE;
    // When the view finishes showing itself it calls this listener, which moves the state on
    // through onPlayDone.
    shownListener = new OnShownListener() {
      @Override
      public void onShown() {
        onPlayDone();
      }
    };
  }

  /**
   * The context matters only on the first call; later calls return the existing instance and
   * ignore their argument.
   */
  public static NaviAssistManager getInstance(Context context) {
    if (instance == null) {
      instance = new NaviAssistManager(context);
    }

    return instance;
  }

  public void init(RequestParams requestParams, AssistantView updateVoiceViewCallback) {
    // Starts the assistant right away, which is the same as passing start as true.
    init(requestParams, updateVoiceViewCallback, true);
  }

  /**
   * EventBus registration is guarded so that repeated init calls do not register twice. Each call
   * replaces the session and controller without releasing the old ones; the old recorder is
   * released before it is replaced.
   */
  public void init(RequestParams requestParams, AssistantView updateVoiceViewCallback, boolean start) {
    // Stored first because buildCommonParam, called at the end of this method, reads productId,
    // accKey and secondaryText from it.
    this.requestParams = requestParams;

    EventBus bus = EventBus.getDefault();
    if (!bus.isRegistered(this)) {
      bus.register(this);
    }

    this.updateVoiceViewCallback = updateVoiceViewCallback;
    voiceSession = new VoiceSession(this, updateVoiceViewCallback);
    voiceController = new DefaultVoiceController(context, voiceSession);
    if (recorder != null) {
      recorder.release();
    }
    recorder = new VoiceRecorder();
    recorder.init(context);
    // IDLE is set before startVoiceAssistant, which may then replace it with PERMISSIONFORBIDDEN
    // or INCALLSTATE depending on the checks it makes.
    if (start) {
      setCurrentState(State.IDLE);
      startVoiceAssistant();
    }

    // Listening texts for the current page are fetched only when the cache has none for it. On
    // success they are stored under the same page name so later picks hit the cache, and a failure
    // is only logged.
    final CommonParam param = buildCommonParam();
    if (TextUtils.isEmpty(TextContentManager.getInstance().pickRandomText(param.curPage))) {
      AssistantApi.getInstance(context).requestListening(param, new DataCallback<ListeningContent>() {
        @Override
        public void onSuccess(ListeningContent listeningContent) {
            Logger.getInstance().log(LOG_TAG, "assist ReadyToListening" + listeningContent.toString() + " param.curPage=" + param.curPage);
          TextContentManager.getInstance().putTextList(param.curPage, listeningContent.texts);
        }

        @Override
        public void onFailure(IOException e) {
            Logger.getInstance().log(LOG_TAG, "assist ReadyToListening failed param.curPage=" + param.curPage);
        }
      });
    }
  }

  /**
   * Runs once the view reports it is shown. It does nothing outside voice-assistant mode. With
   * both a view and a controller it clears the controller and recorder callbacks and moves to
   * READYTOLISTEN; otherwise it falls back to IDLE.
   */
  public void onPlayDone() {
    if (!AssistantBusiness.getInstance().isVoiceAssistant()) {
        Logger.getInstance().log(LOG_TAG, "playDone but is not voice assistant");
      return;
    }

    if (updateVoiceViewCallback != null && voiceController != null) {
      voiceController.setCallback(null);
      if (recorder != null) {
        recorder.setCallback(null);
      }

      setCurrentState(State.READYTOLISTEN);
    } else {
      setCurrentState(State.IDLE);
    }
  }

  /**
   * Acts only in keep-listening mode. It pauses the controller before passing the manually
   * captured text to the session, and does nothing when init has not yet built a session.
   */
  public void onManualRecordResult(String vadText) {
    if (AssistantBusiness.getInstance().isKeepListening()) {
        Logger.getInstance().log(LOG_TAG, "manualRecordResult");
      if (voiceSession != null) {
        if (voiceController != null) {
          voiceController.pause();
        }
        voiceSession.manualRecordResult(vadText);
      }
    }
  }

  /**
   * Picks one of three branches. isInCall returns false in this class, so in practice recording
   * permission decides. Granted: the view is shown with false, the state goes to IDLE, and the
   * controller and recorder are started. Denied: the view is shown with true and the state goes to
   * PERMISSIONFORBIDDEN.
   */
  public void startVoiceAssistant() {
    boolean hasRecordPermission = new AppOpsPermissionChecker(context).isRecordAudioGranted();
    boolean inCalling = isInCall();
    boolean isInCallState = false;
    if (inCalling) {
      isInCallState = true;
      // The view is dereferenced without a null check in every branch, so this method expects init
      // to have supplied a non-null view.
      updateVoiceViewCallback.setInCall(true);
      setCurrentState(State.INCALLSTATE);
    } else if (hasRecordPermission) {
      updateVoiceViewCallback.show(false);
      setCurrentState(State.IDLE);
    } else {
      // The flag is set for the permission-denied case too, which keeps the controller and
      // recorder from starting even though the user is not in a call.
      isInCallState = true;
      updateVoiceViewCallback.show(true);
      setCurrentState(State.PERMISSIONFORBIDDEN);
    }
    Logger.getInstance().log(LOG_TAG, "startVoiceAssistant hasRecordPermission=" + hasRecordPermission);

    // Only the permission-granted branch reaches here with the flag false; the recorder is started
    // only when a controller exists as well.
    if (voiceController != null && !isInCallState) {
      setCurrentState(State.IDLE);
      voiceController.start(null);

      if (recorder != null) {
        recorder.start((Map) null);
      }
    }
  }

  /**
   * Skips the permission and call checks and leaves the state unchanged. The extras go to both the
   * controller and the recorder, and the recorder starts only when a controller exists.
   */
  public void startVoiceAssistantWithExtras(Map extras) {
    Logger.getInstance().log(LOG_TAG, "startVoiceAssistant");
    if (voiceController != null) {
      voiceController.start(extras);
      if (recorder != null) {
        recorder.start(extras);
      }
    }
  }


  @Override
  public void onReady() {
    // Passes shownListener, so showing the view leads on to onPlayDone; with no view the state
    // simply drops to IDLE.
    Logger.getInstance().log(LOG_TAG, "manualWakeUpVoiceAssistant");
    if (updateVoiceViewCallback != null) {
      updateVoiceViewCallback.show(true, shownListener);
    } else {
      setCurrentState(State.IDLE);
    }
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    // Same flow as onReady, but with the caller's visibility flag; hiding the view also passes
    // shownListener.
    Logger.getInstance().log(LOG_TAG, "manualWakeUpVoiceAssistant");
    if (updateVoiceViewCallback != null) {
      updateVoiceViewCallback.show(visible, shownListener);
    } else {
      setCurrentState(State.IDLE);
    }
  }

  @Override
  public void multiTurnWakeUp() {
    Logger.getInstance().log(LOG_TAG, "multiTurnWakeUpVoiceAssistant");

    if (voiceController != null) {
      voiceController.setCallback(null);
    } else {
      setCurrentState(State.IDLE);
    }
  }

  @Override
  public void cancel() {
    Logger.getInstance().log(LOG_TAG, "cancelVoiceAssistant mCurrentState=" + currentState);
    if (voiceController != null) {
      voiceController.pause();
      if (recorder != null) {
        recorder.pause();
      }
    }
    if (voiceSession != null) {
      voiceSession.cancel();
    }
  }

  @Override
  public void stop() {
    Logger.getInstance().log(LOG_TAG, "stopVoiceAssistant");
    if (voiceController != null) {
      voiceController.stop();
      if (recorder != null) {
        recorder.cancel();
      }
    }
    if (voiceSession != null) {
      voiceSession.release();
    }
  }

  @Override
  public void onPause() {
    Logger.getInstance().log(LOG_TAG, "unInitVoiceAssistent");
    if (voiceController != null) {
      voiceController.release();
      if (recorder != null) {
        recorder.release();
      }
    }
    setCurrentState(State.IDLE);
    mainHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onEnd() {
        Logger.getInstance().log(LOG_TAG, "destroy");
    EventBus bus = EventBus.getDefault();
    if (bus.isRegistered(this)) {
      bus.unregister(this);
    }
    actionResultListenerRef = null;
    stop();
    onPause();
  }

  @Override
  public void pause() {
    Logger.getInstance().log(LOG_TAG, "pauseVoiceAssistant");
    if (voiceController != null) {
      voiceController.pause();
      if (recorder != null) {
        recorder.pause();
      }
    }
    if (voiceSession != null) {
      voiceSession.release();
    }
    setCurrentState(State.BACKGROUND);
  }

  @Override
  public void restart() {
    Logger.getInstance().log(LOG_TAG, "restartVoiceAssistant");
    setCurrentState(State.IDLE);
    startVoiceAssistant();
  }

  /**
   * Only a weak reference is kept, so the caller must hold the executor strongly; once it is
   * collected, dispatchResult only logs and drops results.
   */
  public NaviAssistManager setActionExecutor(ActionResultListener actionExecutor) {
    actionResultListenerRef = new WeakReference<>(actionExecutor);
    return this;
  }

  /**
   * Both values are read by every request builder; returns this so the setters can be chained.
   */
  public NaviAssistManager setNavInfo(DriverInfo driverInfo, OrderProvider orderProvider) {
    this.driverInfo = driverInfo;
    this.orderProvider = orderProvider;
    return this;
  }

  /**
   * The page name decides which page-property shape buildPageProperty emits and which cache key
   * listening texts use.
   */
  public NaviAssistManager setPageInfo(PageInfo pageInfo) {
    this.pageInfo = pageInfo;
    return this;
  }

  public State getState() {
    return currentState;
  }

  /**
   *设置当前状态
   * @param state 状态机当前状态
   */
  public void setCurrentState(State state) {
      // Null is accepted and logged as "null"; no transition rules are checked, so any state can
      // follow any other.
      Logger.getInstance().log(LOG_TAG, "Current enter : " + (state != null ? state.name() : "null"));
    currentState = state;
  }

  /**
   * Returns true at once when the active NetworkInfo reports connected. Otherwise, on API 23 and
   * up, it checks the active network's capabilities; below 23 it falls through to false. A null
   * context also gives false.
   */
  public static boolean isNetworkConnected(Context ctx) {
    if (ctx == null) {
        Logger.getInstance().log(LOG_TAG, "isNetWorkConnectedV2 but context is null");
      return false;
    }
    boolean isAvailable = false;
    ConnectivityManager manager = (ConnectivityManager) ServiceUtils.getSystemService(ctx, "connectivity");
    if (manager != null) {
      NetworkInfo networkInfo = manager.getActiveNetworkInfo();
      if (networkInfo != null && networkInfo.isConnected()) {
        return true;
      }
      // Example: on API 23+, if getActiveNetworkInfo is null but the active network has cellular
      // transport, the method still returns true.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        NetworkCapabilities nc =
                manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (nc != null) {
          // Any one of the listed transports is enough; the validated capability counts on its own
          // even without a listed transport.
          isAvailable = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                  || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                  || nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                  || nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                  || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                  || nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
      }
    }
    return isAvailable;
  }

  /**
   * 请求意图
   *
   * @param text                  用户的语音文本
   * @param featureExtractionJson NLP意图解析的参数
   */
  public void requestAction(String text, String featureExtractionJson) {
    // When offline, no request is sent: a local net-unavailable result is dispatched right away
    // and the state goes to PROCESSINTENT, so the UI still gets an answer.
    if (!isNetworkConnected(context)) {
      setCurrentState(State.PROCESSINTENT);
      ActionResult result = new ActionResult();
      result.action = "exception_net_unavailable";
      result.actionSkipTts = "请检查网络设置";
      dispatchResult(result);
        Logger.getInstance().log(LOG_TAG, "getAction but network net connect");
      return;
    }
    // Empty text falls through to the else branch, which dispatches the generic error result and
    // reports error code 1.
    if (!TextUtils.isEmpty(text)) {
      ActionParam param = new ActionParam();
      param.rawText = text;
      if (!TextUtils.isEmpty(featureExtractionJson)) {
        param.nlpRes = featureExtractionJson;
      }
      // pageInfo is dereferenced here, so setPageInfo must have been called before any text is
      // sent.
      param.curPage = pageInfo.getPageName();
      // buildPageProperty returns null for page names it does not know, and pageProperty then
      // stays unset.
      String pageProperty = buildPageProperty();
      if (!TextUtils.isEmpty(pageProperty)) {
        param.pageProperty = pageProperty;
      }
      // Each driver field falls back on its own to the user info from UserInfoManager when the
      // DriverInfo value is empty, so id, phone and token can come from different sources.
      param.driverId = TextUtils.isEmpty(driverInfo.getDriverId())
              ? UserInfoManager.getInstance().getUserInfo().getDriverId() : driverInfo.getDriverId();
      param.driverPhone = TextUtils.isEmpty(driverInfo.getDriverPhone())
              ? UserInfoManager.getInstance().getUserInfo().getDriverPhone() : driverInfo.getDriverPhone();
      param.driverToken = TextUtils.isEmpty(driverInfo.getDriverToken())
              ? UserInfoManager.getInstance().getUserInfo().getDriverToken() : driverInfo.getDriverToken();

      // Coordinates are filled only when a last-known fix exists; otherwise the param keeps its
      // default values.
      DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
      if (location != null) {
        param.driverLocLat = location.getLatitude();
        param.driverLocLng = location.getLongitude();
      }

      param.productid = requestParams.productId;
      param.accKey = requestParams.accKey;
      param.requesterType = requestParams.secondaryText;
      AssistantApi.getInstance(context)
              .requestAction(param, new DataCallback<ActionResult>() {
                @Override
                public void onSuccess(ActionResult result) {

                  Logger.getInstance().log(LOG_TAG, "result =" + result + " mCurrentState=" + currentState);//返回的参数不为空,执行动作
                  // This class never sets SENTTEXT itself, so a success is handled only if
                  // something else has moved the state there since the request was sent; any other
                  // state drops the reply.
                  if (State.SENTTEXT != currentState) {
                      Logger.getInstance().log(LOG_TAG, "ERROR,getAction Back but state error");
                    return;
                  }
                  // A reply with no action counts as an error: the user gets the generic error
                  // result and error code 3 is reported.
                  if (result != null && !TextUtils.isEmpty(result.action)) {
                    setCurrentState(State.PROCESSINTENT);
                    dispatchResult(result);
                  } else {
                    setCurrentState(State.PROCESSINTENT);
                    result = new ActionResult();
                    result.action = "exception";
                    result.actionSkipTts = "好像出问题了，请稍后再试";
                    dispatchResult(result);
                    AssistantReporter.reportError(3, driverInfo != null ? driverInfo.getDriverId() : "nologin");
                  }
                }

                @Override
                public void onFailure(IOException e) {
                    Logger.getInstance().log(LOG_TAG, "onFail = e" + e + " currentState=" + currentState);
                  // Failures are accepted in either SENTTEXT or PROCESSINTENT, a wider window than
                  // successes; they dispatch the generic error result and report code 2.
                  if (State.SENTTEXT != currentState && State.PROCESSINTENT != currentState) {
                      Logger.getInstance().log(LOG_TAG, "ERROR,getAction Back but state error");
                    return;
                  }
                  setCurrentState(State.PROCESSINTENT);
                  ActionResult result = new ActionResult();
                  result.action = "exception";
                  result.actionSkipTts = "好像出问题了，请稍后再试";
                  dispatchResult(result);
                  AssistantReporter.reportError(2, driverInfo != null ? driverInfo.getDriverId() : "nologin");
                }
              });

    } else {
      // Same fallback as a missing action, but reported with code 1 to mark that the text itself
      // was empty.
      setCurrentState(State.PROCESSINTENT);
      ActionResult result = new ActionResult();
      result.action = "exception";
      result.actionSkipTts = "好像出问题了，请稍后再试";
      dispatchResult(result);
      AssistantReporter.reportError(1, driverInfo != null ? driverInfo.getDriverId() : "nologin");
    }
  }

  /**
   * 处理结果信息
   *
   * @param result 执行结果
   */
  private void dispatchResult(ActionResult result) {
    Logger.getInstance().log(LOG_TAG, "result action =" + (result == null ? "null" : result.action));
    ActionResultListener actionResultListener = getActionExecutor();
    if (actionResultListener != null) {
      AssistantBusiness.getInstance().handleActionResult(result);
      actionResultListener.onActionResult(result);
    } else {
      Logger.getInstance().log(LOG_TAG, "realActionExecutor is null");
    }
  }

  /**
   * 获取执行器弱引用
   *
   * @return 可能为NULL
   */
  private ActionResultListener getActionExecutor() {
    if (actionResultListenerRef != null) {
      return actionResultListenerRef.get();
    }
    Logger.getInstance().log(LOG_TAG, "mActionExecutorWeakRef is nulll");
    return null;
  }

  /**
   * Builds a JSON object string by hand for four known page names and returns null for any other
   * name or a null pageInfo. A flag tracks whether a comma is needed before the next member.
   * getCurrentPoiInfo yields at least "{}", so cur_poi_info is normally present.
   */
  private String buildPageProperty() {
    //   {\"end_poi\":{}, \"start_poi\":{}, \"way_poi\":\"\"}
    if (pageInfo != null) {
      String currentPageName = pageInfo.getPageName();
      //  主页面
      if ("main_page".equals(currentPageName)) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        boolean append = false;
        RpcPoiBaseInfo endPoi = pageInfo.getEndPoi();
        if (endPoi != null) {
          builder.append("\"end_poi\"");
          builder.append(":");
          builder.append(poiToJson(endPoi));
          append = true;
        }

        String basePageInfo = getCurrentPoiInfo();
        if (!TextUtils.isEmpty(basePageInfo)) {
          if (append) {
            builder.append(",");
          }
          builder.append("\"cur_poi_info\"");
          builder.append(":");
          builder.append(basePageInfo);
        }
        builder.append("}");
        return builder.toString();
      } else if ("poi_page".equals(currentPageName)) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        boolean append = false;
        RpcPoiBaseInfo endPoi = pageInfo.getEndPoi();
        if (endPoi != null) {
          builder.append("\"end_poi\"");
          builder.append(":");
          builder.append(poiToJson(endPoi));
          append = true;
        }

        String basePageInfo = getCurrentPoiInfo();
        if (!TextUtils.isEmpty(basePageInfo)) {
          if (append) {
            builder.append(",");
          }
          builder.append("\"cur_poi_info\"");
          builder.append(":");
          builder.append(basePageInfo);
        }
        builder.append("}");
        return builder.toString();
      } else if ("rec_page".equals(currentPageName)) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        boolean append = false;
        RpcPoiBaseInfo endPoi = pageInfo.getEndPoi();
        if (endPoi != null) {
          builder.append("\"end_poi\"");
          builder.append(":");
          builder.append(poiToJson(endPoi));
          append = true;
        }

        String basePageInfo = getCurrentPoiInfo();
        if (!TextUtils.isEmpty(basePageInfo)) {
          if (append) {
            builder.append(",");
          }
          builder.append("\"cur_poi_info\"");
          builder.append(":");
          builder.append(basePageInfo);
        }
        builder.append("}");
        return builder.toString();
      } else if ("navi_page".equals(currentPageName)) {
        //                导航页
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        boolean append = false;
        RpcPoiBaseInfo endPoi = pageInfo.getEndPoi();
        if (endPoi != null) {
          builder.append("\"end_poi\"");
          builder.append(":");
          builder.append(poiToJson(endPoi));
          append = true;
        }
        RpcPoiBaseInfo startPoi = pageInfo.getStartPoi();
        if (startPoi != null) {
          if (append) {
            builder.append(",");
          }
          builder.append("\"start_poi\"");
          builder.append(":");
          builder.append(poiToJson(startPoi));
          append = true;
        }
        List<RpcPoiBaseInfo> wayPois = pageInfo.getWayPois();
        if (!CollectionUtils.isEmpty(wayPois)) {
          if (append) {
            builder.append(",");
          }
          builder.append("\"way_poi\"");
          builder.append(":");
          builder.append(poiListToJson(wayPois));
          append = true;
        }

        String basePageInfo = getCurrentPoiInfo();
        if (!TextUtils.isEmpty(basePageInfo)) {
          if (append) {
            builder.append(",");
          }
          builder.append("\"cur_poi_info\"");
          builder.append(":");
          builder.append(basePageInfo);
          append = true;
        }

        WakeScene wakeScene = AssistantBusiness.getInstance().getWakeScene();
        if (wakeScene != null) {
          String wkExtraJson = wakeScene.getExtraJson();
          if (!TextUtils.isEmpty(wkExtraJson)) {
            if (append) {
              builder.append(",");
            }
            // The wake-scene extra is spliced in verbatim inside the braces, so it has to be one
            // or more "key":value members without outer braces for the result to parse.
            builder.append(wkExtraJson);
            append = true;
          }
        }

        WakeScenePresenter wakeScenePresenter = AssistantBusiness.getInstance().getWakeScenePresenter();
        if (wakeScenePresenter != null) {
          String flowName = wakeScenePresenter.getFlowName();
          if (!TextUtils.isEmpty(flowName)) {
            if (append) {
              builder.append(",");
            }
            // The flow name is spliced in the same raw way; nothing follows it, so the comma flag
            // is not updated afterwards.
            builder.append(flowName);
          }
        }

        builder.append("}");
        return builder.toString();
      }
    }
    return null;
  }

  /**
   * Wraps the fields under a base_info key. city_id and country_id are turned into strings by
   * concatenation, while lat and lng stay numeric. Returns null for a null POI or when put throws
   * JSONException, as org.json does for NaN or infinite doubles.
   */
  private String poiToJson(RpcPoiBaseInfo baseInfo) {
    if (baseInfo != null) {
      try {
        JSONObject obj = new JSONObject();
        obj.put("poi_id", baseInfo.poi_id);
        obj.put("displayname", baseInfo.displayname);
        obj.put("address", baseInfo.address);
        obj.put("addressAll", baseInfo.addressAll);
        obj.put("lat", baseInfo.lat);
        obj.put("lng", baseInfo.lng);
        obj.put("srctag", baseInfo.srctag);
        obj.put("city_id", baseInfo.city_id + "");
        obj.put("country_id", baseInfo.countryId + "");
        obj.put("city_name", baseInfo.city_name);
        JSONObject poiJson = new JSONObject();
        poiJson.put("base_info", obj);
        return poiJson.toString();
      } catch (JSONException e) {
          Logger.getInstance().log(LOG_TAG, "getPointJsonString fail " + e.getMessage());
      }
    }

    return null;
  }

  /**
   * Unlike poiToJson, each waypoint is a flat object with no base_info wrapper, and city_id is
   * added as a number only when it is greater than zero. An empty or null list gives null.
   */
  private String poiListToJson(List<RpcPoiBaseInfo> poiList) {
    if (!CollectionUtils.isEmpty(poiList)) {
      try {
        JSONArray array = new JSONArray();
        for (RpcPoiBaseInfo pointInfo : poiList) {
          JSONObject obj = new JSONObject();
          obj.put("poi_id", pointInfo.poi_id);
          obj.put("displayname", pointInfo.displayname);
          obj.put("address", pointInfo.address);
          obj.put("addressAll", pointInfo.addressAll);
          obj.put("lat", pointInfo.lat);
          obj.put("lng", pointInfo.lng);
          obj.put("srctag", pointInfo.srctag);
          if (pointInfo.city_id > 0) {
            obj.put("city_id", pointInfo.city_id);
          }
          obj.put("city_name", pointInfo.city_name);
          array.put(obj);
        }
        return array.toString();
      } catch (JSONException e) {
          Logger.getInstance().log(LOG_TAG, "getWayPointsJsonString fail " + e.getMessage());
      }
    }

    return null;
  }

  /**
   * Collects optional fields into one object: the last fix's bearing as a string, current and set
   * urbo as strings only when above -1, and the selected point and link name from the assist
   * callback. With none available it returns "{}"; null only when JSONException is thrown.
   */
  private String getCurrentPoiInfo() {
    // "cur_poi_info":"{\"direction\": 56.0,
    // \"cur_urbo\": 1,
    // \"set_urbo\": 2,
    // \"select_lng\":"+x+',
    // \"select_lat\":" + y + ',"link_name"：xxxxx}"'}";
    DIDILocation locInfo = DIDILocationManager.getInstance(context).getLastKnownLocation();
    JSONObject infoObj;
    try {
      infoObj = new JSONObject();
      if (locInfo != null) {
        infoObj.put("direction", String.valueOf(locInfo.getBearing()));
      }
      int curUrbo = UserInfoManager.getInstance().getUserInfo().getCurUrbo();
      if (curUrbo > -1) {
        infoObj.put("cur_urbo", curUrbo + "");
      }
      int setUrbo = AssistantSettings.getInstance().getSetUrbo();
      if (setUrbo > -1) {
        infoObj.put("set_urbo", setUrbo + "");
      }
      VoiceAssistCallback callback = AssistantBusiness.getInstance().getAssistCallback();
      if (callback != null) {
        Latlng latlng = callback.getLatLng();
        if (latlng != null) {
          infoObj.put("select_lng", latlng.lng);
          infoObj.put("select_lat", latlng.lat);
        }

        String linkName = callback.getLinkName();
        if (!TextUtils.isEmpty(linkName)) {
          infoObj.put("link_name", linkName);
        }
      }
      return infoObj.toString();
    } catch (JSONException e) {
        Logger.getInstance().log(LOG_TAG, "getCurrentPoiInfo fail " + e.getMessage());
      return null;
    }
  }

  /**
   * Code 2001 maps to the net-unavailable action and is not reported. Any other code becomes the
   * generic error action and is reported. Example: executeException(2001, t) dispatches
   * exception_net_unavailable with t as the skip-TTS text and reports nothing.
   */
  public void executeException(int errNo, String bubbleText) {
    setCurrentState(State.PROCESSINTENT);
    LocalErrorActionResult localResult = new LocalErrorActionResult();
    localResult.errorCode = errNo;
    if (errNo == 2001) {
      localResult.action = "exception_net_unavailable";
    } else {
      localResult.action = "exception";
      AssistantReporter.reportError(errNo, driverInfo != null ? driverInfo.getDriverId() : "nologin");
    }
    localResult.actionSkipTts = bubbleText;
      Logger.getInstance().log(LOG_TAG, "executeException result: " + localResult.toString());
    dispatchResult(localResult);
  }

  @Subscribe
  public void actionExecuteResult(ActionOutcome event) {
    if (event != null && event.result != null) {
        Logger.getInstance().log(LOG_TAG, "actionExecuteResult event: " + event.result.action);
    }
  }

  @Subscribe
  public void needRestart(RestartEvent event) {
      Logger.getInstance().log(LOG_TAG, "try restart va");
    if (updateVoiceViewCallback != null) {
      boolean hasActiveUiListener = updateVoiceViewCallback.hasActiveListener();
        Logger.getInstance().log(LOG_TAG, "try restart va hasActiveUiListener=" + hasActiveUiListener);
      if (hasActiveUiListener) {
        restart();
      }
    } else {
        Logger.getInstance().log(LOG_TAG, "try restart va failed for no mUpdateVoiceViewCallback");
    }
  }

  @Subscribe
  public void needMultiTurn(MultiTurnEvent event) {
      Logger.getInstance().log(LOG_TAG, "needMultiTurn");
    if (updateVoiceViewCallback != null) {
      boolean hasActiveUiListener = updateVoiceViewCallback.hasActiveListener();
        Logger.getInstance().log(LOG_TAG, "try restart va hasActiveUiListener=" + hasActiveUiListener);
      if (hasActiveUiListener) {
        if (AssistantBusiness.getInstance().isKeepListening()) {
          multiTurnWakeUp();
          String tip = event.result.keepListenTip;
          AssistantBusiness.getInstance().showTip(tip, false);
        } else {
          restart();
        }
      }
    } else {
        Logger.getInstance().log(LOG_TAG, "try restart va failed for no mUpdateVoiceViewCallback");
    }
  }

  /**
   * Replaces the params read by later requests without rebuilding the controller, session or
   * recorder.
   */
  public void setRequestParams(RequestParams requestParams) {
    this.requestParams = requestParams;
  }

  /**
   * 请求气泡内容
   */
  public void requestBubbleContent(final TextContentCallback bubbleCallback) {
    // A null callback makes this a no-op. Cached content is served without a request. Otherwise
    // the fetched list replaces the cache and one entry is picked at random. The callback gets
    // exactly one onContent call, with null on an empty list or a failed request.
    if (bubbleCallback != null) {
      TextContent textContent = TextContentManager.getInstance().pickRandomContent();
      if (textContent != null) {
        bubbleCallback.onContent(textContent);
      } else {
        final CommonParam param = buildCommonParam();
        AssistantApi.getInstance(context)
                .requestBubble(param, new DataCallback<BubbleContent>() {
                  @Override
                  public void onSuccess(BubbleContent bubbleContent) {
                    Log.e("assist getBubbleContent", bubbleContent.toString());
                    TextContentManager.getInstance().setTextContents(bubbleContent.texts);
                    List<TextContent> textContents = bubbleContent.texts;
                    if (!CollectionUtils.isEmpty(textContents)) {
                      Random random = new Random();
                      TextContent randomContent = textContents.get(random.nextInt(textContents.size()));
                      bubbleCallback.onContent(randomContent);
                    } else {
                      bubbleCallback.onContent(null);
                    }
                  }

                  @Override
                  public void onFailure(IOException e) {
                    Log.e("assist BubbleContent", "fail");
                    bubbleCallback.onContent(null);
                  }
                });
      }
    }
  }

  /**
   * Unlike init, this fetches whether or not the current page already has cached texts, and
   * overwrites that page's entry on success.
   */
  public void requestListeningContent() {
    final CommonParam param = buildCommonParam();
    AssistantApi.getInstance(context)
            .requestListening(param, new DataCallback<ListeningContent>() {
              @Override
              public void onSuccess(ListeningContent listeningContent) {
                Logger.getInstance().log(LOG_TAG, "assist ReadyToListening" + listeningContent.toString() + " param.curPage=" + param.curPage);
                TextContentManager.getInstance().putTextList(param.curPage, listeningContent.texts);
              }

              @Override
              public void onFailure(IOException e) {
                  Logger.getInstance().log(LOG_TAG, "assist ReadyToListening fail");
              }
            });
  }
  /**
   * Same as the overload above, but the texts are fetched and cached under the given page name
   * instead of the current one.
   */
  public void requestListeningContent(String curPage) {
    final CommonParam param = buildCommonParam(curPage);
    AssistantApi.getInstance(context)
            .requestListening(param, new DataCallback<ListeningContent>() {
              @Override
              public void onSuccess(ListeningContent listeningContent) {
                Logger.getInstance().log(LOG_TAG, "assist ReadyToListening" + listeningContent.toString() + " param.curPage=" + param.curPage);
                TextContentManager.getInstance().putTextList(param.curPage, listeningContent.texts);
              }

              @Override
              public void onFailure(IOException e) {
                  Logger.getInstance().log(LOG_TAG, "assist ReadyToListening fail");
              }
            });
  }

  private CommonParam buildCommonParam() {
    // pageInfo is dereferenced here, so setPageInfo must already have run.
    return buildCommonParam(pageInfo.getPageName());
  }
  /**
   * Empty driver fields become "" with no UserInfoManager fallback, unlike requestAction. orderId
   * is set only when the provider returns a non-empty id, and coordinates only when a last-known
   * fix exists.
   */
  private CommonParam buildCommonParam(String curPage) {
    CommonParam param = new CommonParam();
    param.curPage = curPage;
    param.driverId = TextUtils.isEmpty(driverInfo.getDriverId()) ? "" : driverInfo.getDriverId();
    param.driverPhone = TextUtils.isEmpty(driverInfo.getDriverPhone()) ? "" : driverInfo.getDriverPhone();
    param.driverId = TextUtils.isEmpty(driverInfo.getDriverId()) ? "" : driverInfo.getDriverId();
    param.driverToken = TextUtils.isEmpty(driverInfo.getDriverToken()) ? "" : driverInfo.getDriverToken();

    String orderId = orderProvider.getOrderId();
    if (!TextUtils.isEmpty(orderId)) {
      param.orderId = orderId;
    }
    DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
    if (location != null) {
      param.driverLocLat = location.getLatitude();
      param.driverLocLng = location.getLongitude();
    }
    param.productid = requestParams.productId;
    param.accKey = requestParams.accKey;
    param.requesterType = requestParams.secondaryText;
    return param;
  }

  /**
   * Splits the toggle's guide_tip parameter on '|' and returns one piece at random, e.g. "a|b|c"
   * gives one of three. A value of only separators splits to an empty array, because String.split
   * drops trailing empty strings, so DEFAULT_REPLY is returned.
   */
  public String getGuideTip() {
    IToggle toggle = ApolloSdk.getToggle("map_navi_hmi_didi_assistant");
    if (toggle.allow()) {
      String tips = toggle.getExperiment().getParam("guide_tip", "");
      if (!TextUtils.isEmpty(tips)) {
        String[] array = tips.split("\\|");
        if (!CollectionUtils.isEmpty(array)) {
          Random random = new Random();
          return array[random.nextInt(array.length)];
        }
      }
    }
    return DEFAULT_REPLY;
  }


  /**
   * Before init builds a recorder this reports false; afterwards it reports true whenever the
   * recorder is not idle.
   */
  public boolean isRecording() {
    if (recorder != null) {
      return !recorder.isIdle();
    }
    return false;
  }

  /**
   * Always false here, which means startVoiceAssistant never takes its in-call branch.
   */
  public boolean isInCall() {
    return false;
  }

  /**
   * When the feature switch is off, voice counts as enabled no matter what the voice guard would
   * say.
   */
  public boolean isVoiceEnabled(Context context) {
    if (FeatureSwitch.isEnabled()) {
      return AssistantSettings.getInstance().getVoiceGuard().isAllowed(context.getApplicationContext());
    }
    return true;
  }

  /**
   * Resumes only the recorder; the controller and session are left as they are.
   */
  public void resumeRecorder() {
    if (recorder != null) {
      recorder.resume();
    }
  }

  /**
   * Pauses capture and cancels the session turn right away, then schedules notifyRecorderTask
   * after delayMills plus RecordConfig's delay. Removing the earlier task first means repeated
   * calls keep only the latest schedule. Example: two calls 100 ms apart, so only the second one
   * fires.
   */
  public void notifyMapReleaseRecorder(long delayMills) {
      Logger.getInstance().log(LOG_TAG, "notifyMapReleaseRecorder delayTime=" + delayMills);
    if (voiceController != null) {
      voiceController.pause();
      if (recorder != null) {
        recorder.pause();
      }
    }
    if (voiceSession != null) {
      voiceSession.cancel();
    }

    // Nothing is scheduled before init has built a recorder, since the delayed task would call
    // stop on it.
    if (recorder != null) {
      AssistantReporter.logEvent("notifyMapReleaseRecorder", RecordSourceState.DEFAULT_REASON);
      mainHandler.removeCallbacks(notifyRecorderTask);
      mainHandler.postDelayed(notifyRecorderTask, delayMills + RecordConfig.getDelay());
    }
  }
}
