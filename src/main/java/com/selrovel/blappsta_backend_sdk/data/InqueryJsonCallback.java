/*
 * Hands the parsed Inquery to the caller of the inquery call on the main thread, with forceUpdate
 * as received.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.inqueryFormular.Inquery;

class InqueryJsonCallback implements JsonCallback {
  public final InqueryCallback parent;
  /**
   * Copied from the onResponse call that started the parse.
   */
  public final Boolean forceUpdate;

  public InqueryJsonCallback(InqueryCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // There is no null check. A null parse result reaches onResponse as null, not as a failure.
    Inquery inquery = ((Inquery)result);
    this.parent.callback.onResponse(inquery, this.forceUpdate);
  }
}
