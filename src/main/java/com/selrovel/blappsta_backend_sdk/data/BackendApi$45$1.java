package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.testdriveAppointment.TestdriveAppointment;

class BackendApi$45$1 implements JsonCallback {
  public final BackendApi$45 parent;
  public final Boolean forceUpdate;

  public BackendApi$45$1(BackendApi$45 parent, Boolean forceUpdate) {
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
