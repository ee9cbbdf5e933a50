/*
 * Hands the parsed Invoice to the caller of the single-invoice call on the main thread, with
 * forceUpdate as received.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.invoices.Invoice;

class InvoiceJsonCallback implements JsonCallback {
  public final InvoiceCallback parent;
  /**
   * Copied from the onResponse call that started the parse.
   */
  public final Boolean forceUpdate;

  public InvoiceJsonCallback(InvoiceCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // There is no null check. A null parse result reaches onResponse as null, not as a failure.
    Invoice invoice = ((Invoice)result);
    this.parent.callback.onResponse(invoice, this.forceUpdate);
  }
}
