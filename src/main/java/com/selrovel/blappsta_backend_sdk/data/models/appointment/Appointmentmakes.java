/*
 * Model holding the makes as an untyped Gson JsonArray.
 */
package com.selrovel.blappsta_backend_sdk.data.models.appointment;

import com.google.gson.JsonArray;

public class Appointmentmakes {
  public JsonArray makes;
}
