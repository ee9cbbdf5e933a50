/*
 * Holds points as a primitive int, so absent points read as 0.
 */
package com.selrovel.blappsta_backend_sdk.data.models.smartLoyalty;

public class SmartLoyaltyData {
  public int points;
}
