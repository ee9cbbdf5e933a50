/*
 * Passes the parsed Tire and the stored forceUpdate to the caller held by the enclosing
 * TireCallback.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.tires.Tire;

class TireJsonCallback implements JsonCallback {
  public final TireCallback parent;
  public final Boolean forceUpdate;

  public TireJsonCallback(TireCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // There is no null check. A null parse result is forwarded as null.
    Tire tire = ((Tire)result);
    // A result of another type fails at the cast above with ClassCastException.
    this.parent.callback.onResponse(tire, this.forceUpdate);
  }
}
