package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.smartLoyalty.SmartLoyaltyData;

class BackendApi$43$1 implements JsonCallback {
  public final BackendApi$43 parent;
  public final Boolean forceUpdate;

  public BackendApi$43$1(BackendApi$43 parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // There is no null check. A null parse result is forwarded as null with forceUpdate unchanged.
    SmartLoyaltyData data = ((SmartLoyaltyData)result);
    this.parent.callback.onResponse(data, this.forceUpdate);
  }
}
