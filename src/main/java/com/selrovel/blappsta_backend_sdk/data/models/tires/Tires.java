/*
 * Wraps the tire list as an untyped Gson JsonArray.
 */
package com.selrovel.blappsta_backend_sdk.data.models.tires;

import com.google.gson.JsonArray;

public class Tires {
  public JsonArray tires;
}
