/*
 * Pulls the required fields out of the parsed RootBaseModel for the caller, or reports
 * JSON_CAST_EXCEPTION_BASE_MODEL when the model, its data or the fields are missing.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

class RequiredFieldsJsonCallback implements JsonCallback {
  public final RequiredFieldsCallback parent;
  public final Boolean forceUpdate;

  public RequiredFieldsJsonCallback(RequiredFieldsCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    RootBaseModel model = ((RootBaseModel)result);
    // Each link is checked in order. A null model, data or required fields becomes
    // JSON_CAST_EXCEPTION_BASE_MODEL carrying the raw result, which may be null.
    if((model != null) && (model.getData() != null) && (model.getData().getRequiredFields() != null)) {
      // Only the required fields reach the caller; the rest of the model is dropped.
      this.parent.callback.onResponse(model.getData().getRequiredFields(), this.forceUpdate);
    }
    else {
      this.parent.callback.onFailure(Callback.Error.JSON_CAST_EXCEPTION_BASE_MODEL, model);
    }
  }
}
