package com.didi.sdk.business.core.msg.api;

import com.didi.sdk.business.api.listener.DmcDiPushListener;
import com.didi.sdk.business.core.msg.api.sdk.IBusinessFunction;
import com.didi.sdk.business.core.msg.api.sdk.ICardFactory;
import com.didi.sdk.business.core.msg.api.sdk.IMsgData;
import com.didi.sdk.business.core.msg.api.sdk.MsgCenterConfig;
import com.didi.sdk.business.core.msg.api.common.MsgCenterInfo;
import com.didi.sdk.business.core.msg.api.common.MsgCenterState;
import com.didi.sdk.business.core.msg.api.common.MsgCenterVersion;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;

import java.util.List;

/**
 * Marks this as an SPI interface that MsgCenter looks up at runtime through ServiceLoaders and
 * forwards every call to.
 */
@ServiceInterface
public interface MsgCenterApi {

    /**
     * 获取该 API 版本信息
     */
    MsgCenterVersion getVersion();

    /**
     * 消息中心开关 (表示此刻消息中心是否已启用)
     */
    boolean isEnabled();

    /**
     * Whether the new message centre is in use
     */
    boolean isNewVersion();

    /**
     * 获取消息中心信息
     */
    MsgCenterInfo getInfo();


    /**
     * Despite its name, this takes a whole MsgCenterConfig object, and MsgCenter passes it to the
     * loaded implementation unchanged.
     */
    void setServiceName(MsgCenterConfig config);

    /**
     * What the app does for the message centre, as the config gave it
     */
    IBusinessFunction getBusinessFunction();

    /**
     * The app's message cards, as the config gave them
     */
    ICardFactory getCardFactory();

    /**
     * Where the message pages come from, as the config gave it
     */
    IMsgData getMsgData();

    /**
     * 获取消息中心状态
     */
    MsgCenterState getState();

    /**
     * 设置消息中心的 page 列表
     */
    void setPages(List<PagerInfo.PagerTab> pages);

    /**
     * 获取消息中心的 page 列表
     */
    List<PagerInfo.PagerTab> getPages();

    /**
     * 设置消息中心事件回调
     */
    void setCallback(DmcDiPushListener<?> callback);

    /**
     * Kept separate from setCallback, and MsgCenter forwards each of the two calls to its own
     * delegate method.
     */
    void setReceiver(DmcDiPushListener<?> receiver);

    /**
     * 消息列表是否可用
     */
    boolean isOpen();

}
