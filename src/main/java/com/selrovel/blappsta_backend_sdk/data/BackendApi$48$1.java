package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

/**
 * This class holds no callback or api of its own. Failures and parsed results go to the enclosing
 * BackendApi$48's fields.
 */
class BackendApi$48$1 implements Callback {
  public final BackendApi$48 parent;

  public BackendApi$48$1(BackendApi$48 parent) {
    this.parent = parent;
  }

  @Override
  public final void onFailure(Callback.Error error, RootBaseModel baseModel) {
    this.parent.api.handleError(error);
    this.parent.api.reportError(error, baseModel);
    this.parent.callback.onFailure(error, baseModel);
  }

  @Override
  public final void onResponse(Object response, Boolean forceUpdate) {
    String json = (String)response;
    // parseRaw takes no target class, so the inner callback casts the result to RootBaseModel
    // itself.
    new JsonUtils(this.parent.api.context).parseRaw(json, new BackendApi$48$1$1(this, forceUpdate));
  }
}
