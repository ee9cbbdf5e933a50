package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

class BackendApi$54$1 implements JsonCallback {
  public final BackendApi$54 parent;

  public BackendApi$54$1(BackendApi$54 parent) {
    this.parent = parent;
  }

  @Override
  public final void onParsed(Object result) {
    RootBaseModel model = ((RootBaseModel)result);
    if((model != null) && (model.getData() != null) && (model.getData().getVideochat() != null)) {
      // forceUpdate is always reported as true, since this callback stores no forceUpdate to
      // forward. Any missing link instead becomes JSON_CAST_EXCEPTION_BASE_MODEL.
      this.parent.callback.onResponse(model.getData().getVideochat(), Boolean.valueOf(true));
    }
    else {
      this.parent.callback.onFailure(Callback.Error.JSON_CAST_EXCEPTION_BASE_MODEL, ((RootBaseModel)result));
    }
  }
}
