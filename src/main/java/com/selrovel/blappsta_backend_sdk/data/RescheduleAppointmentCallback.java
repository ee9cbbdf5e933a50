/*
 * Chains a second request onto the first: any success POSTs the stored body to appointments, and
 * any failure runs the api's handleError and reportError before the caller hears of it.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.google.gson.JsonObject;
import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

/**
 * The callback of the cancelling DELETE: once it is answered, the appointment body is registered
 * anew through RescheduleRegisterCallback.
 */
class RescheduleAppointmentCallback implements Callback {
  public final BackendApi api;
  public final Callback callback;
  public final JsonObject body;

  public RescheduleAppointmentCallback(BackendApi api, Callback callback, JsonObject body) {
    this.api = api;
    this.callback = callback;
    this.body = body;
  }

  @Override
  public final void onFailure(Callback.Error error, RootBaseModel baseModel) {
    this.api.handleError(error);
    this.api.reportError(error, baseModel);
    this.callback.onFailure(error, baseModel);
  }

  @Override
  public final void onResponse(Object response, Boolean forceUpdate) {
    // The first answer's content and forceUpdate are dropped here. Passing this lets the next
    // callbacks reach api, callback and body.
    this.api.request("POST", "appointments", this.body, new RescheduleRegisterCallback(this));
  }
}
