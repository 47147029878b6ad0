/*
 * Extends IPushSpiProvider with one query for the push on/off state.
 */
package com.didi.sdk.component.push;

import com.didi.sdk.push.IPushSpiProvider;

public interface PushStatusProvider extends IPushSpiProvider {

	/**
	 * 推送开关是否开启
	 */
	boolean isPushEnabled();

}
