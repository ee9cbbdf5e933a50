/*
 * Hands the parsed Notification to the caller of the notification call once JsonUtils posts it
 * back to the main thread.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.notifications.Notification;

class NotificationJsonCallback implements JsonCallback {
  public final NotificationCallback parent;
  /**
   * Copied from the onResponse call that started the parse.
   */
  public final Boolean forceUpdate;

  public NotificationJsonCallback(NotificationCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // There is no null check. A null parse result is forwarded as null with forceUpdate unchanged.
    Notification notification = ((Notification)result);
    this.parent.callback.onResponse(notification, this.forceUpdate);
  }
}
