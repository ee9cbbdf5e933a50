/*
 * Wraps a caller's callback for the invoice list. Failures are logged and forwarded but not
 * reported to the backend, and a successful body is parsed straight into Invoices and finished by
 * InvoicesJsonCallback.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;
import com.selrovel.blappsta_backend_sdk.data.models.invoices.Invoices;

class InvoicesCallback implements Callback {
  public final BackendApi api;
  public final Callback callback;
  /**
   * Decides whether onFailure also calls reportError.
   */
  public final boolean reportErrors;

  public InvoicesCallback(BackendApi api, Callback callback) {
    this.api = api;
    this.callback = callback;
    // This is fixed to false at construction, so onFailure runs handleError and forwards the error
    // but never reaches reportError.
    this.reportErrors = false;
  }

  @Override
  public final void onFailure(Callback.Error error, RootBaseModel baseModel) {
    this.api.handleError(error);
    if(this.reportErrors) {
      this.api.reportError(error, baseModel);
    }

    this.callback.onFailure(error, baseModel);
  }

  @Override
  public final void onResponse(Object response, Boolean forceUpdate) {
    // The response must be a String; any other type throws ClassCastException here.
    String json = (String)response;
    // The body is mapped onto Invoices as a whole, with no RootBaseModel unwrapping.
    new JsonUtils(this.api.context).parse(json, Invoices.class, new InvoicesJsonCallback(this, forceUpdate));
  }
}
