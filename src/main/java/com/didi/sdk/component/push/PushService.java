/*
 * Contract for the push lifecycle: configure with an application Context, start and stop, read the
 * resulting PushInfo, and add or remove DPushLisenter receivers of push messages.
 */
package com.didi.sdk.component.push;

import android.content.Context;

import com.didi.sdk.push.http.PushInfo;
import com.didi.sdk.push.manager.DPushLisenter;

public interface PushService {

	/**
	 * 初始化推送配置
	 */
	void initPushConfig(Context application);

	/**
	 * 开启推送
	 */
	PushInfo startPush();

	/**
	 * 获取推送信息
	 */
	PushInfo getPushInfo(Context application);

	/**
	 * 停止推送
	 */
	void stopPush();


	/**
	 * 注册推送消息接收监听器
	 */
	void registerPush(DPushLisenter listener);

	/**
	 * 注销推送消息接收监听器
	 * @return 是否移除成功
	 */
	boolean unregisterPush(DPushLisenter listener);


}
