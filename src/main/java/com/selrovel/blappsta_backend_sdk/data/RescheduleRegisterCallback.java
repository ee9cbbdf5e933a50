/*
 * Handles the answer to the POST that registers the appointment. Failures take the same
 * handleError, reportError and caller path as the first request, and a successful body goes to
 * JsonUtils.parseRaw with forceUpdate handed on to the json callback.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

/**
 * This class holds no callback or api of its own. Failures and parsed results go to the enclosing
 * RescheduleAppointmentCallback's fields.
 */
class RescheduleRegisterCallback implements Callback {
  public final RescheduleAppointmentCallback parent;

  public RescheduleRegisterCallback(RescheduleAppointmentCallback parent) {
    this.parent = parent;
  }

  @Override
  public final void onFailure(Callback.Error error, RootBaseModel baseModel) {
    this.parent.api.handleError(error);
    this.parent.api.reportError(error, baseModel);
    this.parent.callback.onFailure(error, baseModel);
  }

  @Override
  public final void onResponse(Object response, Boolean forceUpdate) {
    // A response that is not a String throws ClassCastException before any parsing starts.
    String json = (String)response;
    // parseRaw takes no target class, so the inner callback casts the result to RootBaseModel
    // itself.
    new JsonUtils(this.parent.api.context).parseRaw(json, new RescheduleRegisterJsonCallback(this, forceUpdate));
  }
}
