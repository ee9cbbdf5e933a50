package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.notifications.Notification;

class BackendApi$53$1 implements JsonCallback {
  public final BackendApi$53 parent;
  public final Boolean forceUpdate;

  public BackendApi$53$1(BackendApi$53 parent, Boolean forceUpdate) {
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
