/*
 * Pulls the extra options out of the parsed RootBaseModel for the caller, or reports
 * JSON_CAST_EXCEPTION_BASE_MODEL when the model, its data or the options are missing.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

class ExtraOptionsJsonCallback implements JsonCallback {
  public final ExtraOptionsCallback parent;
  public final Boolean forceUpdate;

  public ExtraOptionsJsonCallback(ExtraOptionsCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    RootBaseModel model = ((RootBaseModel)result);
    // Each link is checked in order. A null model, data or extra options becomes
    // JSON_CAST_EXCEPTION_BASE_MODEL carrying the raw result, which may be null.
    if((model != null) && (model.getData() != null) && (model.getData().getExtraOptions() != null)) {
      // The caller receives only the extra options; the rest of the model is dropped.
      this.parent.callback.onResponse(model.getData().getExtraOptions(), this.forceUpdate);
    }
    else {
      this.parent.callback.onFailure(Callback.Error.JSON_CAST_EXCEPTION_BASE_MODEL, model);
    }
  }
}
