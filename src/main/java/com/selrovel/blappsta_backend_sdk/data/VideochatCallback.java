/*
 * Fetches the videochat answer. Failures run handleError, reportError and then the caller, and a
 * String body goes to JsonUtils.parseRaw with a VideochatJsonCallback, which takes no forceUpdate,
 * so the incoming flag is dropped here.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

class VideochatCallback implements Callback {
  public final BackendApi api;
  public final Callback callback;

  public VideochatCallback(BackendApi api, Callback callback) {
    this.api = api;
    this.callback = callback;
  }

  @Override
  public final void onFailure(Callback.Error error, RootBaseModel baseModel) {
    this.api.handleError(error);
    this.api.reportError(error, baseModel);
    this.callback.onFailure(error, baseModel);
  }

  @Override
  public final void onResponse(Object response, Boolean forceUpdate) {
    // The response must be a String; any other type throws ClassCastException here.
    String json = (String)response;
    new JsonUtils(this.api.context).parseRaw(json, new VideochatJsonCallback(this));
  }
}
