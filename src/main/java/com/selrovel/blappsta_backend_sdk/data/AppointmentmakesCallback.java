/*
 * Parses straight into Appointmentmakes by passing the target class, and leaves the second stage,
 * together with the forceUpdate flag, to AppointmentmakesJsonCallback.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;
import com.selrovel.blappsta_backend_sdk.data.models.appointment.Appointmentmakes;

/**
 * Wraps the caller's Callback. Failures pass through the api's handleError and reportError first;
 * responses are parsed into Appointmentmakes before the caller sees them.
 */
class AppointmentmakesCallback implements Callback {
  public final BackendApi api;
  public final Callback callback;

  public AppointmentmakesCallback(BackendApi api, Callback callback) {
    this.api = api;
    this.callback = callback;
  }

  @Override
  public final void onFailure(Callback.Error error, RootBaseModel baseModel) {
    // The api handles the error, then reports it, then the caller is told, so the api's handling
    // is done before caller code runs.
    this.api.handleError(error);
    this.api.reportError(error, baseModel);
    this.callback.onFailure(error, baseModel);
  }

  /**
   * A new JsonUtils is built from the api's context for every response.
   */
  @Override
  public final void onResponse(Object response, Boolean forceUpdate) {
    // The response must be a String; any other type throws ClassCastException here.
    new JsonUtils(this.api.context).parse(((String)response), Appointmentmakes.class, new AppointmentmakesJsonCallback(this, forceUpdate));
  }
}
