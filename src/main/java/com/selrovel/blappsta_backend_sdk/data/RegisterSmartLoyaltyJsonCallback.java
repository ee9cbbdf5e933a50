/*
 * Hands the parsed SmartLoyaltyData from the registration POST to the caller once JsonUtils posts
 * it back to the main thread.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.smartLoyalty.SmartLoyaltyData;

class RegisterSmartLoyaltyJsonCallback implements JsonCallback {
  public final RegisterSmartLoyaltyCallback parent;
  /**
   * Copied from the onResponse call that started the parse.
   */
  public final Boolean forceUpdate;

  public RegisterSmartLoyaltyJsonCallback(RegisterSmartLoyaltyCallback parent, Boolean forceUpdate) {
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
