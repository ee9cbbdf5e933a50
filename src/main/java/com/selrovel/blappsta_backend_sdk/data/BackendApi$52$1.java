package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.invoices.Invoice;

class BackendApi$52$1 implements JsonCallback {
  public final BackendApi$52 parent;
  public final Boolean forceUpdate;

  public BackendApi$52$1(BackendApi$52 parent, Boolean forceUpdate) {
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
