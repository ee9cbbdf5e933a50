package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.inqueryFormular.Inquery;

class BackendApi$41$1 implements JsonCallback {
  public final BackendApi$41 parent;
  public final Boolean forceUpdate;

  public BackendApi$41$1(BackendApi$41 parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // There is no null check. A null parse result reaches onResponse as null, not as a failure.
    Inquery inquery = ((Inquery)result);
    this.parent.callback.onResponse(inquery, this.forceUpdate);
  }
}
