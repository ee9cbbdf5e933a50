/*
 * Last step of the makes request: JsonUtils calls onParsed on the main thread, and the result is
 * cast to Appointmentmakes and handed to the caller's callback that the parent wrapper holds.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.appointment.Appointmentmakes;

class AppointmentmakesJsonCallback implements JsonCallback {
  public final AppointmentmakesCallback parent;
  /**
   * Copied from the onResponse call that started the parse.
   */
  public final Boolean forceUpdate;

  public AppointmentmakesJsonCallback(AppointmentmakesCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // A null parse result reaches the callback as null rather than as a failure; forceUpdate is
    // forwarded unchanged.
    Appointmentmakes appointmentmakes = ((Appointmentmakes)result);
    this.parent.callback.onResponse(appointmentmakes, this.forceUpdate);
  }
}
