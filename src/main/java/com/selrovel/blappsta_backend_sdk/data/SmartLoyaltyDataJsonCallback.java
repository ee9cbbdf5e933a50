/*
 * Hands the parsed SmartLoyaltyData from the enclosing SmartLoyaltyDataCallback on to its caller's
 * onResponse.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.smartLoyalty.SmartLoyaltyData;

class SmartLoyaltyDataJsonCallback implements JsonCallback {
  public final SmartLoyaltyDataCallback parent;
  public final Boolean forceUpdate;

  public SmartLoyaltyDataJsonCallback(SmartLoyaltyDataCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // There is no null check. A null parse result is forwarded as null with forceUpdate unchanged.
    SmartLoyaltyData data = ((SmartLoyaltyData)result);
    // Any other parsed type throws ClassCastException at the cast above, so the caller gets no
    // onFailure for it.
    this.parent.callback.onResponse(data, this.forceUpdate);
  }
}
