/*
 * Parses a Tires list answer: the String body goes to JsonUtils.parse with Tires.class and a
 * TiresJsonCallback carrying forceUpdate, and failures pass through handleError before reaching
 * the caller.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;
import com.selrovel.blappsta_backend_sdk.data.models.tires.Tires;

class TiresCallback implements Callback {
  public final BackendApi api;
  public final Callback callback;

  public TiresCallback(BackendApi api, Callback callback) {
    this.api = api;
    this.callback = callback;
  }

  @Override
  public final void onFailure(Callback.Error error, RootBaseModel baseModel) {
    // Failures here get handleError and are forwarded to the caller, but reportError is never
    // called on this path.
    this.api.handleError(error);
    // The caller gets the same error and baseModel that arrived here.
    this.callback.onFailure(error, baseModel);
  }

  @Override
  public final void onResponse(Object response, Boolean forceUpdate) {
    // The response must be a String; any other type throws ClassCastException here.
    String json = (String)response;
    // Each response builds its own JsonUtils from the api's context.
    new JsonUtils(this.api.context).parse(json, Tires.class, new TiresJsonCallback(this, forceUpdate));
  }
}
