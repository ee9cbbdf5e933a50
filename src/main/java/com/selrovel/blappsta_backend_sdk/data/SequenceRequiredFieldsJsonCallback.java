/*
 * Delivers a parsed RequiredFields to the caller of the enclosing SequenceRequiredFieldsCallback,
 * keeping the forceUpdate that came with the raw response.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.sequences.RequiredFields;

class SequenceRequiredFieldsJsonCallback implements JsonCallback {
  public final SequenceRequiredFieldsCallback parent;
  public final Boolean forceUpdate;

  public SequenceRequiredFieldsJsonCallback(SequenceRequiredFieldsCallback parent, Boolean forceUpdate) {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onParsed(Object result) {
    // There is no null check. A null parse result reaches onResponse as null, not as a failure.
    RequiredFields fields = ((RequiredFields)result);
    // The cast above throws ClassCastException if parse hands back any other type.
    this.parent.callback.onResponse(fields, this.forceUpdate);
  }
}
