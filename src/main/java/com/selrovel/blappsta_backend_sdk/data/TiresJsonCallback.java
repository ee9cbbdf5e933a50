/*
 * Forwards the parsed Tires, with the forceUpdate of the raw response, to the caller of the
 * enclosing TiresCallback.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.tires.Tires;

class TiresJsonCallback implements JsonCallback {
  public final TiresCallback parent;
  public final Boolean forceUpdate;

  public TiresJsonCallback(TiresCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // There is no null check. A null parse result reaches onResponse as null, not as a failure.
    Tires tires = ((Tires)result);
    // Any other type fails with ClassCastException at the cast above.
    this.parent.callback.onResponse(tires, this.forceUpdate);
  }
}
