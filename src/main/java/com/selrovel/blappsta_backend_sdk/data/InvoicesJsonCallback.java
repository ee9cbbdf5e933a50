/*
 * Hands the parsed Invoices to the caller of the invoice-list call on the main thread, with
 * forceUpdate as received.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.invoices.Invoices;

class InvoicesJsonCallback implements JsonCallback {
  public final InvoicesCallback parent;
  /**
   * Copied from the onResponse call that started the parse.
   */
  public final Boolean forceUpdate;

  public InvoicesJsonCallback(InvoicesCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // There is no null check. A null parse result reaches onResponse as null, not as a failure.
    Invoices invoices = ((Invoices)result);
    this.parent.callback.onResponse(invoices, this.forceUpdate);
  }
}
