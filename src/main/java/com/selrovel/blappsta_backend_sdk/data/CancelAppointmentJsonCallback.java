/*
 * Finishes a cancel call: it reads the appointments list from the parsed DELETE answer and passes
 * it to the caller, or fails with JSON_CAST_EXCEPTION_BASE_MODEL when any level is absent.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

class CancelAppointmentJsonCallback implements JsonCallback {
  public final CancelAppointmentCallback parent;
  public final Boolean forceUpdate;

  public CancelAppointmentJsonCallback(CancelAppointmentCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    RootBaseModel model = ((RootBaseModel)result);
    // Each link is checked in order. A null model, data or appointments becomes
    // JSON_CAST_EXCEPTION_BASE_MODEL carrying the raw result, which may be null.
    if((model != null) && (model.getData() != null) && (model.getData().getAppointments() != null)) {
      // Only the appointments part is handed on; the rest of the model is dropped.
      this.parent.callback.onResponse(model.getData().getAppointments(), this.forceUpdate);
    }
    else {
      this.parent.callback.onFailure(Callback.Error.JSON_CAST_EXCEPTION_BASE_MODEL, model);
    }
  }
}
