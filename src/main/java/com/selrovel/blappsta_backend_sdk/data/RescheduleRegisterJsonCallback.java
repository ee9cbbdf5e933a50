/*
 * Turns the parsed POST answer into the caller's result: only the registerAppointment object
 * inside the envelope's data reaches onResponse, with the POST's forceUpdate.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

class RescheduleRegisterJsonCallback implements JsonCallback {
  public final RescheduleRegisterCallback parent;
  public final Boolean forceUpdate;

  public RescheduleRegisterJsonCallback(RescheduleRegisterCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // A parsed result of another type throws ClassCastException here; a null result becomes a
    // failure below, not an exception.
    RootBaseModel model = ((RootBaseModel)result);
    // The callback sits two levels up, via parent.parent. Any missing link becomes
    // JSON_CAST_EXCEPTION_BASE_MODEL carrying the raw result, which may be null.
    if(model == null || (model.getData() == null) || (model.getData().getRegisterAppointment() == null)) {
      // This failure goes straight to the caller, without handleError or reportError.
      this.parent.parent.callback.onFailure(Callback.Error.JSON_CAST_EXCEPTION_BASE_MODEL, model);
    }
    else {
      this.parent.parent.callback.onResponse(model.getData().getRegisterAppointment(), this.forceUpdate);
    }
  }
}
