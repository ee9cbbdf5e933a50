/*
 * Picks the videochat object out of the parsed envelope and hands it to the caller of the
 * enclosing VideochatCallback, or reports a cast failure along with the envelope.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

class VideochatJsonCallback implements JsonCallback {
  public final VideochatCallback parent;

  public VideochatJsonCallback(VideochatCallback parent) {
    this.parent = parent;
  }

  @Override
  public final void onParsed(Object result) {
    // A parsed result of another type throws ClassCastException here instead of reaching
    // onFailure.
    RootBaseModel model = ((RootBaseModel)result);
    if((model != null) && (model.getData() != null) && (model.getData().getVideochat() != null)) {
      // forceUpdate is always reported as true, since this callback stores no forceUpdate to
      // forward. Any missing link instead becomes JSON_CAST_EXCEPTION_BASE_MODEL.
      this.parent.callback.onResponse(model.getData().getVideochat(), true);
    }
    else {
      this.parent.callback.onFailure(Callback.Error.JSON_CAST_EXCEPTION_BASE_MODEL, model);
    }
  }
}
