/*
 * The second stage of AppointmentOperationsCallback: it receives the parsed root model and passes
 * only its appointment operations, with the original forceUpdate flag, to the caller's callback.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

class AppointmentOperationsJsonCallback implements JsonCallback {
  public final AppointmentOperationsCallback parent;
  public final Boolean forceUpdate;

  public AppointmentOperationsJsonCallback(AppointmentOperationsCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // The cast throws ClassCastException if the parser yields anything other than a RootBaseModel,
    // while a null result passes through.
    RootBaseModel model = ((RootBaseModel)result);
    // Each link is checked in order. A null model, data or appointment operations becomes
    // JSON_CAST_EXCEPTION_BASE_MODEL carrying the raw result, which may be null.
    if((model != null) && (model.getData() != null) && (model.getData().getAppointmentOperations() != null)) {
      this.parent.callback.onResponse(model.getData().getAppointmentOperations(), this.forceUpdate);
    }
    else {
      this.parent.callback.onFailure(Callback.Error.JSON_CAST_EXCEPTION_BASE_MODEL, model);
    }
  }
}
