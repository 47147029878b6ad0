/*
 * Declares a service interface with three notification builders: a default one, a custom one and a
 * "no notification" one. Three style codes are kept beside them: 0, 1 and -1.
 */
package com.didi.sdk.foundation.push.didi.notification;

import android.app.Notification;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@ServiceInterface
public interface PushNotificationFactory {

  int STYLE_DEFAULT = 0;
  int STYLE_CUSTOM = 1;
  int STYLE_NONE = -1;

  /**
   * With SOURCE retention this marker is dropped at compile time, so it can't be read through
   * reflection at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface SourceMarker { }

  Notification createDefaultNotification();

  Notification createCustomNotification();

  Notification createNoNotification();
}
