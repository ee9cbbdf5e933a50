/*
 * Wraps the invoices as an untyped Gson JsonArray in one field.
 */
package com.selrovel.blappsta_backend_sdk.data.models.invoices;

import com.google.gson.JsonArray;

public class Invoices {
  public JsonArray invoices;
}
