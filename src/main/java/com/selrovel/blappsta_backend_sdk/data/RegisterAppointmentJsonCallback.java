/*
 * Finishes an appointment registration by pulling the registerAppointment part out of the parsed
 * RootBaseModel for the caller, or by failing with JSON_CAST_EXCEPTION_BASE_MODEL when any level
 * is missing.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

class RegisterAppointmentJsonCallback implements JsonCallback {
  public final RegisterAppointmentCallback parent;
  public final Boolean forceUpdate;

  public RegisterAppointmentJsonCallback(RegisterAppointmentCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    RootBaseModel model = ((RootBaseModel)result);
    // Each link is checked in order. A null model, data or registerAppointment becomes
    // JSON_CAST_EXCEPTION_BASE_MODEL carrying the raw result, which may be null.
    if((model != null) && (model.getData() != null) && (model.getData().getRegisterAppointment() != null)) {
      // Only the registerAppointment part reaches the caller; the rest of the model is dropped.
      this.parent.callback.onResponse(model.getData().getRegisterAppointment(), this.forceUpdate);
    }
    else {
      this.parent.callback.onFailure(Callback.Error.JSON_CAST_EXCEPTION_BASE_MODEL, model);
    }
  }
}
