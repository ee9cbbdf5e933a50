/*
 * Hands the parsed TestdriveAppointment from the registration POST to the caller once JsonUtils
 * posts the result back to the main thread.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.testdriveAppointment.TestdriveAppointment;

class RegisterTestdriveAppointmentJsonCallback implements JsonCallback {
  public final RegisterTestdriveAppointmentCallback parent;
  /**
   * Copied from the onResponse call that started the parse.
   */
  public final Boolean forceUpdate;

  public RegisterTestdriveAppointmentJsonCallback(RegisterTestdriveAppointmentCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // There is no null check. A null parse result is forwarded as null with forceUpdate unchanged.
    TestdriveAppointment appointment = ((TestdriveAppointment)result);
    this.parent.callback.onResponse(appointment, this.forceUpdate);
  }
}
