/*
 * Declares the calls a navigation guidance view accepts, added to the event callbacks it inherits.
 * The calls cover state and text updates, markers addressed by a String layer id, traffic
 * sections, flags, map elements, and show, hide, pause and reset operations. The interface fixes
 * no call order or threading, so each implementation defines these.
 */
package com.didi.hawiinav.core.support.guide;

import android.graphics.drawable.Drawable;

import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.EventItemData;
import com.didi.hawiinav.bubble.NavEventListener;
import com.didi.hawiinav.core.enlarge.EnlargeState;
import com.didi.hawiinav.core.model.car.CarLocation;
import com.didi.hawiinav.event.NoParkEvent;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.common.map.overlay.MapElement;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavModelInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;

/**
 * Implementations must also provide every NavEventListener callback.
 */
public interface GuidanceDisplay extends NavEventListener {

    /**
     * One of only three methods here that return a value, with saveBytes and transformBytes; every
     * other method is void.
     */
    EnlargeState getEnlargeState();

    /**
     * 显示测速摄像头icon
     */
    void onExploreCameraEvent(ArrayList<ElectronicEye> electronicEyes);
    /**
     * 设置方向显示模式
     */
    void setDisplayMode(int mFullDirDisplayMode);

    void updateState(int state);
    /**
     * 设置文字内容
     */
    void setText(String message);

    void showTip(String message);

    void updateText(String message);

    /**
     * 显示服务区的信息
     */
    void setFacilities(String serviceTitle, ArrayList<NavHighwayFacility> facilities);

    void updateFacilities(String serviceTitle, ArrayList<NavHighwayFacility> facilities);
    /**
     * 显示隐藏
     */
    void setVisible(boolean b);

    void setEnabled(boolean enabled);

    void hideAll();

    void refresh();

    /**
     * 设置LinkInfos
     */
    void setLinkInfos(ArrayList<DidiMapExt.MJOLinkInfo> linkSegment);

    /**
     * 设置气泡展示
     */
    void showBubble(ClickBlockBubbleParam param);

    /**
     * 通知丢失的语音播报
     */
    void onLostVoice(NavLostVoicesInfo lostVoicesInfo);
    /**
     * 更新速度
     */
    void updateSpeed(NavSpeedInfo info);
    /**
     * 更新交通信息
     */
    void updateTrafficSegments(NavTrafficSectionSegments trafficSectionSegments);
    /**
     * 设置电子眼对象
     */
    void setItems(String layerId, ArrayList<ElectronicEye> listMarkerOptions);
    /**
     * Like setItems, showItem, saveBytes, updateItem and addItem, these address their target by
     * the layerId string, so calls meant for one layer must pass the same id.
     */
    void setIcon(String layerId, Drawable icon);
    void setIconWithSize(String layerId, Drawable icon, int dp2px);

    /**
     * 显示电子眼
     */
    void showItem(String layerId, ElectronicEye last);

    /**
     * 设置气泡二进制数据
     */
    boolean saveBytes(String layerId, byte[] bitmapData, int mapScaleLevel);

    /**
     * 计算气泡坐标
     */
    public void updateItem(String layerId, CarLocation locations);

    /**
     * Takes the same arguments as updateItem; the public modifier on updateItem changes nothing,
     * since interface methods are public anyway.
     */
    void addItem(String layerId, CarLocation location);

    void onArrivedEvent(String tag, NavArrivedEventBackInfo info);

    void showTrafficCause(TrafficCauseInfo trafficCauseInfo);

    void addTrafficEvent(TrafficEventRoutePoint trafficEventRoutePoint);

    void setFlag(boolean isShow);

    /**
     * This and the next four methods take the same boolean first argument as setFlagText, so an
     * implementation can keep separate state for each value.
     */
    void setDrawable(boolean isFromTwoTurnLorry, Drawable bitmapDrawable);

    void setFlagText(boolean isFromTwoTurnLorry, String distanceText);

    /**
     * visibility is a bare int; the interface does not limit which values callers may pass.
     */
    void setLayoutItem(boolean isFromTwoTurnLorry, int visibility, ElectronicEye eye);

    void setLayout(boolean isFromTwoTurnLorry, int width, int height);

    void setModelFlag(boolean isFromTwoTurnLorry, com.didi.navi.core.model.NavFlagItem item);

    void setElementFlag(boolean isFromTwoTurnLorry, MapElement element);

    void onNoParkEvent(NoParkEvent event);

    byte[] transformBytes(byte[] bitmapData);

    void showMessage(int msgType);

    /**
     * segmentIndex, like the index arguments of showText, showCarEvent and showEvent, is a bare
     * int with no range set by the interface.
     */
    void updateTrafficSection(int segmentIndex, NavTrafficSection section);

    void showText(int index, String text);

    void showCarEvent(int showIndex, CarLocation trafficLocation);

    void showEvent(int showIndex, EventItemData itemData);
    /**
    绑定回调
    **/
    void setMissionListener(NaviMissionListener.UiListener uinaviMissionListener);

    void setElementVisible(MapElement element, boolean isVisible);

    /**
     * Shares the int second argument with updateModel below.
     */
    void updateElement(MapElement tunnelElement, int optionEnableTunnel);

    void updateModel(NavModelInfo mo, int optionEnableTunnel);

    void clear();

    void reset();

    void hide();

    void hideWithText(String message);

    void resetView();

    void setHint(String message);

    void setBlinking(boolean isShow);

    void clearState();
    void clearText(String message);

    void pause();

    void pauseWithText(String message);
}
