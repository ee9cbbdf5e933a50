package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.sequences.RequiredFields;

class BackendApi$44$1 implements JsonCallback {
  public final BackendApi$44 parent;
  public final Boolean forceUpdate;

  public BackendApi$44$1(BackendApi$44 parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // There is no null check. A null parse result reaches onResponse as null, not as a failure.
    RequiredFields fields = ((RequiredFields)result);
    this.parent.callback.onResponse(fields, this.forceUpdate);
  }
}
