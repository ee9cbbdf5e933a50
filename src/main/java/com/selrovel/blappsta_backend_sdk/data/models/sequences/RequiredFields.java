/*
 * Wraps the required fields as an untyped Gson JsonArray.
 */
package com.selrovel.blappsta_backend_sdk.data.models.sequences;

import com.google.gson.JsonArray;

public class RequiredFields {
  public JsonArray fields;
}
