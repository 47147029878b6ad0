/*
 * Contract for setting app, user and push-config values as string key-value pairs against a
 * Context.
 */
package com.didi.sdk.component.push;

import android.content.Context;

public interface AppInfoSetter {
	void setAppInfo(Context context, String key, String value);

	void setUserInfo(Context context, String key, String value);

	void setPushConfig(Context context, String key, String value);
}
